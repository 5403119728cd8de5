/*
 * Points the generic JDBC query base at CMS_TGINFO; the page query passes the map through
 * unchanged, so keys such as proappCode or tenantCode filter it.
 */
package cn.com.qj.bff.service.cms.impl;

import cn.com.qj.bff.domain.cms.CmsTginfoReDomain;
import cn.com.qj.bff.service.JdbcQueryService;
import cn.com.qj.bff.service.cms.CmsTginfoService;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class CmsTginfoServiceImpl extends JdbcQueryService<CmsTginfoReDomain> implements CmsTginfoService {

	public CmsTginfoServiceImpl() {
		// TGINFO_ID sorts results when order is asked for without a usable orderStr.
		super("CMS_TGINFO", "TGINFO_ID", CmsTginfoReDomain.class);
	}

	@Override
	public SupQueryResult<CmsTginfoReDomain> queryTginfoPage(Map<String, Object> map) {
		return query(map);
	}
}
