/*
 * Base for table-backed services: a subclass names its table, id column and row class, and in
 * return gets lookup by id and a filtered, paged query built from a parameter map. Property names
 * become upper snake-case columns, and BeanPropertyRowMapper maps rows back. The JdbcTemplate is
 * field-injected, so these methods work only on a bean built by Spring.
 */
package cn.com.qj.bff.service;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

public abstract class JdbcQueryService<T> {

	@Autowired
	protected JdbcTemplate jdbcTemplate;
	protected final String table;
	protected final String idColumn;
	private final BeanPropertyRowMapper<T> rowMapper;

	protected JdbcQueryService(String table, String idColumn, Class<T> type) {
		this.table = table;
		this.idColumn = idColumn;
		this.rowMapper = new BeanPropertyRowMapper<>(type);
	}

	/**
	 * An underscore goes before each capital and then everything is upper-cased, so
	 * modelTagvalueId becomes model_Tagvalue_Id and then MODEL_TAGVALUE_ID.
	 */
	protected static String column(String property) {
		return property.replaceAll("([A-Z])", "_$1").toUpperCase();
	}

	/**
	 * Gives null when no row has the id.
	 */
	protected T getById(Integer id) {
		return first(jdbcTemplate.query("SELECT * FROM " + table + " WHERE " + idColumn + " = ?", rowMapper, id));
	}

	protected T first(List<T> list) {
		return list.isEmpty() ? null : list.get(0);
	}

	// Keys naming a property of T filter (LIKE on text when fuzzy); order sorts by orderStr, else newest first.
	protected SupQueryResult<T> query(Map<String, Object> map) {
		// Only a Boolean true turns on LIKE; the text "true" from a request does not.
		boolean fuzzy = Boolean.TRUE.equals(map.get("fuzzy"));
		StringBuilder where = new StringBuilder(" WHERE 1 = 1");
		List<Object> args = new ArrayList<>();
		map.forEach((key, value) -> {
			// Keys that are not writable properties of T, such as rows or page, add no condition,
			// and neither do null or empty values.
			PropertyDescriptor property = BeanUtils.getPropertyDescriptor(rowMapper.getMappedClass(), key);
			if (null != property && null != property.getWriteMethod() && StringUtils.isNotBlank(value)) {
				boolean like = fuzzy && String.class == property.getPropertyType();
				where.append(" AND ").append(column(key)).append(like ? " LIKE ?" : " = ?");
				// With fuzzy on, modelTagvalueValue=anne gives MODEL_TAGVALUE_VALUE LIKE ? bound
				// to %anne%.
				args.add(like ? "%" + value + "%" : value);
			}
		});
		String sql = "SELECT * FROM " + table + where;
		if (Boolean.TRUE.equals(map.get("order"))) {
			Object orderStr = map.get("orderStr");
			// orderStr is used only if it is a single word of letters, digits or underscores, and
			// then it sorts ascending; otherwise rows sort by the id column, descending.
			sql += " ORDER BY " + (null != orderStr && orderStr.toString().matches("\\w+") ? orderStr : idColumn + " DESC");
		}
		if (StringUtils.isNotBlank(map.get("rows"))) {
			int rows = Integer.parseInt(map.get("rows").toString());
			// With rows=10 and page=2 this gives LIMIT 10 OFFSET 10; a missing page counts as 1.
			int page = StringUtils.isBlank(map.get("page")) ? 1 : Integer.parseInt(map.get("page").toString());
			sql += " LIMIT " + rows + " OFFSET " + (page - 1) * rows;
		}
		SupQueryResult<T> result = new SupQueryResult<>();
		result.setList(jdbcTemplate.query(sql, rowMapper, args.toArray()));
		// The count reuses the same WHERE and arguments without LIMIT, so total counts all
		// matches, not only the page.
		result.setTotal(jdbcTemplate.queryForObject("SELECT COUNT(*) FROM " + table + where, Long.class, args.toArray()));
		return result;
	}
}
