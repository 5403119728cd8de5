/*
 * Stores tag values in PFS_MODEL_TAGVALUE through the inherited JdbcTemplate: SimpleJdbcInsert for
 * saves, SQL strings for updates and deletes, and the base query for reads. Each write passes its
 * affected-row count to answer, so a write that matches nothing returns an error reply instead of
 * throwing. Single-row reads take the first row of a filtered query.
 */
package cn.com.qj.bff.service.pfs.impl;

import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.pfs.PfsModelTagvalueDomain;
import cn.com.qj.bff.domain.pfs.PfsModelTagvalueReDomain;
import cn.com.qj.bff.service.JdbcQueryService;
import cn.com.qj.bff.service.pfs.PfsModelTagvalueService;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.simple.SimpleJdbcInsert;
import org.springframework.stereotype.Service;

@Service
public class PfsModelTagvalueServiceImpl extends JdbcQueryService<PfsModelTagvalueReDomain> implements PfsModelTagvalueService {

	public PfsModelTagvalueServiceImpl() {
		super("PFS_MODEL_TAGVALUE", "MODEL_TAGVALUE_ID", PfsModelTagvalueReDomain.class);
	}

	@Override
	public HtmlJsonReBean saveModelTagvalue(PfsModelTagvalueDomain pfsModelTagvalueDomain) {
		if (StringUtils.isBlank(pfsModelTagvalueDomain.getModelTagvalueCode())) {
			// A missing code becomes a random UUID with its dashes removed, 32 hex characters; it
			// is set on the caller's object, so the reply carries the same code.
			pfsModelTagvalueDomain.setModelTagvalueCode(UUID.randomUUID().toString().replace("-", ""));
		}
		// The insert takes its columns from table metadata and its values from matching bean
		// properties; the id column is left for the database to generate.
		new SimpleJdbcInsert(jdbcTemplate).withTableName(table).usingGeneratedKeyColumns(idColumn)
				.execute(new BeanPropertySqlParameterSource(pfsModelTagvalueDomain));
		return new HtmlJsonReBean(pfsModelTagvalueDomain.getModelTagvalueCode());
	}

	// Writes the properties given; the rest keep their values.
	@Override
	public HtmlJsonReBean updateModelTagvalue(PfsModelTagvalueDomain pfsModelTagvalueDomain) {
		BeanWrapper bean = new BeanWrapperImpl(pfsModelTagvalueDomain);
		List<String> sets = new ArrayList<>();
		List<Object> args = new ArrayList<>();
		// Every non-null writable property goes into SET, including modelTagvalueId and
		// tenantCode, which then equal the values in the WHERE clause.
		for (PropertyDescriptor property : bean.getPropertyDescriptors()) {
			Object value = bean.getPropertyValue(property.getName());
			if (null != property.getWriteMethod() && null != value) {
				sets.add(column(property.getName()) + " = ?");
				args.add(value);
			}
		}
		// Id and tenant are bound last so they fill the WHERE placeholders after all SET ones; a
		// row of another tenant stays untouched and gives the error reply.
		args.add(pfsModelTagvalueDomain.getModelTagvalueId());
		args.add(pfsModelTagvalueDomain.getTenantCode());
		return answer(jdbcTemplate.update("UPDATE " + table + " SET " + String.join(", ", sets) + " WHERE " + idColumn + " = ? AND TENANT_CODE = ?",
				args.toArray()), pfsModelTagvalueDomain.getModelTagvalueId());
	}

	@Override
	public HtmlJsonReBean updateModelTagvalueState(Integer modelTagvalueId, Integer dataState, Integer oldDataState) {
		// The old state is part of the WHERE clause: after 0 to 1 succeeds, a later 0 to 2 matches
		// no row.
		return answer(jdbcTemplate.update("UPDATE " + table + " SET DATA_STATE = ? WHERE " + idColumn + " = ? AND DATA_STATE = ?",
				dataState, modelTagvalueId, oldDataState), modelTagvalueId);
	}

	@Override
	public HtmlJsonReBean deleteModelTagvalue(Integer modelTagvalueId) {
		// Deletes by id alone, whatever the tenant.
		return answer(jdbcTemplate.update("DELETE FROM " + table + " WHERE " + idColumn + " = ?", modelTagvalueId), modelTagvalueId);
	}

	private HtmlJsonReBean answer(int count, Integer modelTagvalueId) {
		// Any count above zero is success with the id as data; zero gives the error code with a
		// fixed message.
		return count > 0 ? new HtmlJsonReBean(modelTagvalueId) : new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "no such row");
	}

	@Override
	public PfsModelTagvalueReDomain getModelTagvalue(Integer modelTagvalueId) {
		return getById(modelTagvalueId);
	}

	@Override
	public PfsModelTagvalueReDomain getModelTagvalueByCode(Map<String, Object> map) {
		// With no rows key nothing is limited, so every match is read and the first returned;
		// without order its order is left to the database.
		return first(query(map).getList());
	}

	@Override
	public PfsModelTagvalueReDomain getModelTagvalueByMenuPCode(Map<String, Object> map) {
		// Writes into the caller's map, then the first row is the one sorted first by orderStr or,
		// failing that, the highest id.
		map.put("order", true);
		return first(query(map).getList());
	}

	@Override
	public SupQueryResult<PfsModelTagvalueReDomain> queryModelTagvaluePage(Map<String, Object> map) {
		return query(map);
	}
}
