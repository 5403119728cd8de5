/*
 * Spring MVC controller whose JSON endpoints create, update, fetch, delete, page through and
 * change the state of template tag value records. Save and update endpoints take the tenant code
 * from the request before calling PfsModelTagvalueService. The "Domain" variants then reload the
 * stored record and put its JSON in the response. A lookup endpoint finds a site menu, either by
 * id or by menu opcode within a site resolved from the request or a proappCode. It then returns
 * the template value for the first matching menu, using the tginfo and tginfo menu services.
 */
package cn.com.qj.bff.controller.pfs;

import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.cms.CmsTginfoMenuReDomain;
import cn.com.qj.bff.domain.cms.CmsTginfoReDomain;
import cn.com.qj.bff.domain.pfs.PfsModelTagvalueDomain;
import cn.com.qj.bff.domain.pfs.PfsModelTagvalueReDomain;
import cn.com.qj.bff.service.cms.CmsTginfoMenuService;
import cn.com.qj.bff.service.cms.CmsTginfoService;
import cn.com.qj.bff.service.pfs.PfsModelTagvalueService;
import cn.com.qj.bff.springmvc.SpringmvcController;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 *  模板标签数据集合 controller
 *
 */
@Controller
@RequestMapping(value="/web/pfs/pfsmodeltagvalue",name="模板标签数据集合")
public class PfsModelTagValueCon extends SpringmvcController {
	
    /**
     * Prefix for every log key in this controller, joined with the method name, e.g.
     * "pfs.pfsmodeltagvalue.con.savePfsModelTagValue".
     */
    private static String CODE = "pfs.pfsmodeltagvalue.con";
    
    @Autowired
    private PfsModelTagvalueService pfsModelTagvalueService;

    @Autowired
    private CmsTginfoService cmsTginfoService;

    @Autowired
    private CmsTginfoMenuService cmsTginfoMenuService;

    /**
     * Supplies the context name required by the SpringmvcController base class.
     */
    @Override
    protected String getContext(){ return "pfsmodeltagvalue";}

	@RequestMapping(value="savePfsModelTagValue.json",name="增加模板标签数据集合")
    @ResponseBody
    public HtmlJsonReBean savePfsModelTagValue(HttpServletRequest request, PfsModelTagvalueDomain pfsmodeltagvalueDomain) {
        // A null domain gets an error bean with the text "null" and never reaches the service.
        if(null == pfsmodeltagvalueDomain){
            logger.error(CODE+".savePfsModelTagValue", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // The tenant from the request overwrites any tenantCode the client bound into the domain.
        pfsmodeltagvalueDomain.setTenantCode(getTenantCode(request));
        return pfsModelTagvalueService.saveModelTagvalue(pfsmodeltagvalueDomain);
    }

    @RequestMapping(value = "savePfsModelTagValueDomain.json", name = "增加模板标签数据集合")
    @ResponseBody
    public HtmlJsonReBean savePfsModelTagValueDomain(HttpServletRequest request, PfsModelTagvalueDomain pfsmodeltagvalueDomain) {
        pfsmodeltagvalueDomain.setTenantCode(getTenantCode(request));
        // On success the service's dataObj holds the new record's modelTagvalueCode, which is used
        // below to reload the record.
        HtmlJsonReBean htmlJsonReBean = pfsModelTagvalueService.saveModelTagvalue(pfsmodeltagvalueDomain);
        if (null != htmlJsonReBean && htmlJsonReBean.isSuccess()) {
            //获取新建模板
            Map<String,Object> map = new HashMap<>();
            // The reload is keyed by tenant plus code. The response's dataObj is then replaced by
            // the full record's JSON, so callers receive the record instead of the bare code. A
            // failed or null result is returned unchanged.
            map.put("tenantCode",pfsmodeltagvalueDomain.getTenantCode());
            map.put("modelTagvalueCode",htmlJsonReBean.getDataObj());
            PfsModelTagvalueReDomain modelTagvalue = pfsModelTagvalueService.getModelTagvalueByCode(map);
            htmlJsonReBean.setDataObj(JsonUtil.buildNormalBinder().toJson(modelTagvalue));
        }
        return htmlJsonReBean;
    }

    @RequestMapping(value = "updatePfsModelTagValueDomain.json", name = "更新模板标签数据集合")
    @ResponseBody
    public HtmlJsonReBean updatePfsModelTagValueDomain(HttpServletRequest request, PfsModelTagvalueDomain pfsmodeltagvalueDomain) {
        // The id is required because it is used after the update to reload the stored record.
        if (null == pfsmodeltagvalueDomain ||null == pfsmodeltagvalueDomain.getModelTagvalueId()) {
            logger.error(CODE + ".updatePfsModelTagValueDomain", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        pfsmodeltagvalueDomain.setTenantCode(getTenantCode(request));
        HtmlJsonReBean htmlJsonReBean = pfsModelTagvalueService.updateModelTagvalue(pfsmodeltagvalueDomain);
        if (null != htmlJsonReBean && htmlJsonReBean.isSuccess()) {
            //获取修改后的数据
            PfsModelTagvalueReDomain modelTagvalue = pfsModelTagvalueService.getModelTagvalue(pfsmodeltagvalueDomain.getModelTagvalueId());
            htmlJsonReBean.setDataObj(JsonUtil.buildNormalBinder().toJson(modelTagvalue));
        }
        return htmlJsonReBean;
    }

    @RequestMapping(value="getPfsModelTagValue.json", name="获取模板标签数据集合信息")
    @ResponseBody
    public PfsModelTagvalueReDomain getPfsModelTagValue(Integer modelTagvalueId) {
        // A missing id returns an empty body (null) rather than an error bean, unlike the write
        // endpoints.
        if (StringUtils.isBlank(modelTagvalueId)){
            logger.error(CODE + ".getPfsModelTagValue", "param is null");
            return null;
        }
        return pfsModelTagvalueService.getModelTagvalue(modelTagvalueId);
    }

    @RequestMapping(value = "getPfsModelTagValueByTginfo.json", name = "通过站点生效栏目查询优先级最高的模板")
    @ResponseBody
    public PfsModelTagvalueReDomain getPfsModelTagValueByTginfo(HttpServletRequest request,String menuOpcode,Integer tginfoMenuId,String proappCode,String isNew) throws Exception {
        // At least one of menuOpcode or tginfoMenuId must be given; otherwise an exception is
        // thrown instead of an error bean.
        if (StringUtils.isBlank(menuOpcode) && StringUtils.isBlank(tginfoMenuId)){
            logger.error(CODE + ".getPfsModelTagValueByTginfo", "param is null");
            throw new Exception("参数为空");
        }
        // The channel code is derived from the request's parent code and is added to every
        // template lookup below.
        String channelCode = getChannelByMem(getParentCode(request),request);
        logger.info(CODE + ".getPfsModelTagValueByTginfo.getParentCode(request)", getParentCode(request));
        logger.info(CODE + ".getPfsModelTagValueByTginfo.channelCode", channelCode);
        // This empty object is returned only if no template lookup runs. Once a lookup runs and
        // finds nothing, the variable holds null and null is returned.
        PfsModelTagvalueReDomain pfsModelTagvalueReDomain = new PfsModelTagvalueReDomain();
        //判断tginfoMenuId是否为空
        if (StringUtils.isBlank(tginfoMenuId)) {
            // The site code is read from the request first and is kept if the proappCode query
            // below finds no site.
            String tginfoCode = getTginfoCode(request);
            //站点编码为空或proappCode不为空时，按proappCode查询站点
            if (StringUtils.isBlank(tginfoCode) || StringUtils.isNotBlank(proappCode)) {
                Map<String, Object> tgParam = new HashMap<>();
                // Exact (non-fuzzy) match on proappCode within the tenant. Only the first site in
                // the returned page is used.
                tgParam.put("fuzzy",false);
                tgParam.put("proappCode", proappCode);
                tgParam.put("tenantCode", getTenantCode(request));
                SupQueryResult<CmsTginfoReDomain> cmsTginfoReDomainSupQueryResult = cmsTginfoService.queryTginfoPage(tgParam);
                if (cmsTginfoReDomainSupQueryResult != null && ListUtil.isNotEmpty(cmsTginfoReDomainSupQueryResult.getList())) {
                    tginfoCode = cmsTginfoReDomainSupQueryResult.getList().get(0).getTginfoCode();
                }
            }

            Map<String, Object> param = new HashMap<>();
            param.put("menuOpcode", menuOpcode);
            param.put("tginfoCode", tginfoCode);
            param.put("tenantCode", getTenantCode(request));
            // Menus come back ordered by TGINFO_MENU_ORDER, so the loop below tries them in that
            // order and the earliest menu with a template wins.
            param.put("order", true);
            param.put("orderStr", "TGINFO_MENU_ORDER");

            logger.info(CODE + ".getPfsModelTagValueByTginfo.param", JsonUtil.buildNormalBinder().toJson(param));
            SupQueryResult<CmsTginfoMenuReDomain> result = cmsTginfoMenuService.queryTginfoMenuPage(param);
            logger.info(CODE + ".getPfsModelTagValueByTginfo.result", JsonUtil.buildNormalBinder().toJson(result));
            if (null != result && ListUtil.isNotEmpty(result.getList())) {
                for (CmsTginfoMenuReDomain menuReDomain : result.getList()) {
                    // Menus without a menuIndexCode are skipped, so they never overwrite the
                    // result.
                    if (StringUtils.isNotBlank(menuReDomain.getMenuIndexCode())) {
                        // With isNew "1" the template is looked up by the menu's opcode as
                        // modelTagCode. Otherwise it is looked up by the menu's index code as
                        // modelTagvalueCode. Both lookups use the menu's own tenant and the
                        // request channel.
                        if ("1".equals(isNew)) {
                            pfsModelTagvalueReDomain = pfsModelTagvalueService.getModelTagvalueByMenuPCode(getQueryMapParam("modelTagCode,tenantCode,channelCode", menuReDomain.getMenuOpcode(), menuReDomain.getTenantCode(),channelCode));
                        } else {
                            pfsModelTagvalueReDomain = pfsModelTagvalueService.getModelTagvalueByCode(getQueryMapParam("modelTagvalueCode,tenantCode,channelCode", menuReDomain.getMenuIndexCode(), menuReDomain.getTenantCode(),channelCode));
                        }
                        logger.info(CODE + ".getPfsModelTagValueByTginfo.pfsModelTagvalueReDomain", JsonUtil.buildNormalBinder().toJson(pfsModelTagvalueReDomain));
                        // The first non-null lookup ends the method. For example, if menu A has no
                        // index code and menu B's lookup returns null, the loop ends with null.
                        if (null != pfsModelTagvalueReDomain) {
                            return pfsModelTagvalueReDomain;
                        }
                    }
                }
            }
        }else {
            // Direct path: the menu is fetched by id and only that menu is considered, ignoring
            // site and proappCode.
            CmsTginfoMenuReDomain menuReDomain = cmsTginfoMenuService.getTginfoMenu(tginfoMenuId);
            //栏目状态为2且存在模板标签数据编码时查询模板
            if (2 ==menuReDomain.getDataState() && StringUtils.isNotBlank(menuReDomain.getMenuIndexCode())){
                pfsModelTagvalueReDomain = pfsModelTagvalueService.getModelTagvalueByCode(getQueryMapParam("modelTagvalueCode,tenantCode,channelCode", menuReDomain.getMenuIndexCode(), menuReDomain.getTenantCode(),channelCode));
                if (null != pfsModelTagvalueReDomain){
                    return pfsModelTagvalueReDomain;
                }
            }
        }
        // Reached when nothing was found. The result is either the initial empty object or null
        // from the last failed lookup.
        return pfsModelTagvalueReDomain;
    }

    @RequestMapping(value="updatePfsModelTagValue.json", name="更新模板标签数据集合")
    @ResponseBody
    public HtmlJsonReBean updatePfsModelTagValue(HttpServletRequest request,PfsModelTagvalueDomain pfsmodeltagvalueDomain) {
		// Same null guard and tenant stamping as savePfsModelTagValue, but the service result is
		// returned as is, without reloading the record.
		if (null == pfsmodeltagvalueDomain) {
            logger.error( CODE+".updatePfsModelTagValue", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
        pfsmodeltagvalueDomain.setTenantCode(getTenantCode(request));
		return pfsModelTagvalueService.updateModelTagvalue(pfsmodeltagvalueDomain);
    }
    
    @RequestMapping(value="deletePfsModelTagValue.json", name="删除模板标签数据集合")
    @ResponseBody
    public HtmlJsonReBean deletePfsModelTagValue(Integer modelTagvalueId) {
		// A missing id yields an error bean instead of a delete call.
		if (StringUtils.isBlank(modelTagvalueId)) {
            logger.error( CODE+".deletePfsModelTagValue", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
        return pfsModelTagvalueService.deleteModelTagvalue(modelTagvalueId);
    }

    @RequestMapping(value="queryPfsModelTagValuePage.json", name="查询模板标签数据集合分页列表")
    @ResponseBody
    public SupQueryResult<PfsModelTagvalueReDomain> queryPfsModelTagValuePage(HttpServletRequest request) {
        // Request parameters are collected into a map, and results are ordered.
        Map<String, Object> param = assemMapParam(request);
        if(null != param){
            param.put("order",true);
            // channelCode is removed so the service receives no channel condition from the
            // request. A null map is passed to the service as is.
            param.remove("channelCode");
        }
        return pfsModelTagvalueService.queryModelTagvaluePage(param);
    }

    @RequestMapping(value="queryPfsModelTagValueList.json", name="查询模板列表")
    @ResponseBody
    public SupQueryResult<PfsModelTagvalueReDomain> queryPfsModelTagValueList(HttpServletRequest request) {
        // Unlike the page query, this map is built by makeMapParam, keeps any channelCode, and
        // asks for fuzzy matching as well as ordering.
        Map<String, Object> param = makeMapParam(request);
        if(null != param){
            param.put("order",true);
            param.put("fuzzy",true);
        }
        return pfsModelTagvalueService.queryModelTagvaluePage(param);
    }

    @RequestMapping(value="updatePfsModelTagValueState.json", name="更新模板标签数据集合状态")
    @ResponseBody
    public HtmlJsonReBean updatePfsModelTagValueState(String modelTagvalueId,Integer dataState,Integer oldDataState) {
        // The id arrives as text and is converted with Integer.valueOf, so a non-numeric id throws
        // NumberFormatException.
        if (StringUtils.isBlank(modelTagvalueId)) {
            logger.error( CODE+".updatePfsModelTagValueState", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // dataState and oldDataState are passed through unchecked and may be null.
        return pfsModelTagvalueService.updateModelTagvalueState(Integer.valueOf(modelTagvalueId),dataState,oldDataState);
    }
}
