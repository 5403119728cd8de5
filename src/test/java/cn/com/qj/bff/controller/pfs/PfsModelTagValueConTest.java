/*
 * Drives the tag-value web endpoints through MockMvc against an in-memory H2 database, checking
 * the JSON replies and the table contents. Tests create rows through the save endpoint, then
 * exercise reads, updates, state changes, deletes, paging and menu lookups. @Transactional rolls
 * each test back, so rows made in one test are gone in the next.
 */
package cn.com.qj.bff.controller.pfs;

import static org.hamcrest.Matchers.*;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.ResultMatcher;
import org.springframework.transaction.annotation.Transactional;

/**
 * H2 in memory replaces the datasource, and member m1 is given channel c1 for the channel lookup.
 */
@SpringBootTest(properties = {"spring.datasource.url=jdbc:h2:mem:test", "bff.channelCode.m1=c1"})
@AutoConfigureMockMvc
@Transactional
class PfsModelTagValueConTest {

	@Autowired
	MockMvc mockMvc;
	@Autowired
	JdbcTemplate jdbcTemplate;

	// The parameters ride in the URL of a POST, so the controllers see them as request parameters.
	ResultActions call(String job, String query) throws Exception {
		return mockMvc.perform(post("/web/pfs/pfsmodeltagvalue/" + job + ".json?" + query));
	}

	ResultMatcher success(boolean success) {
		return jsonPath("$.success").value(success);
	}

	// Saves with dataState 0 and the given code, checks that the reply echoes the code, then reads
	// the generated id back from the table.
	String save(String code, String query) throws Exception {
		call("savePfsModelTagValue", "dataState=0&modelTagvalueCode=" + code + query).andExpect(jsonPath("$.dataObj").value(code));
		return jdbcTemplate.queryForObject("SELECT MODEL_TAGVALUE_ID FROM PFS_MODEL_TAGVALUE WHERE MODEL_TAGVALUE_CODE = ?", String.class, code);
	}

	@Test
	void savesAndGets() throws Exception {
		// With no code sent, the reply holds the 32-character generated one.
		call("savePfsModelTagValue", "").andExpect(jsonPath("$.dataObj", hasLength(32)));
		// The reply holds 00000000 although t2 was sent, so the tenant is taken from
		// configuration.
		call("savePfsModelTagValueDomain", "modelTagvalueValue=banner&tenantCode=t2")
				.andExpect(jsonPath("$.dataObj", allOf(containsString(":\"banner\""), containsString("00000000"))));
		call("getPfsModelTagValue", "modelTagvalueId=" + save("b", "")).andExpect(jsonPath("$.tenantCode").value("00000000"));
		// A get without an id gives an empty body.
		call("getPfsModelTagValue", "").andExpect(content().string(""));
	}

	@Test
	void updatesOnlyExistingRows() throws Exception {
		String id = "modelTagvalueId=" + save("a", "&modelTagvalueValue=x");
		call("updatePfsModelTagValueDomain", id + "&modelTagvalueValue=y")
				.andExpect(jsonPath("$.dataObj", allOf(containsString(":\"y\""), containsString("00000000"))));
		// An update with no parameters is expected to fail.
		call("updatePfsModelTagValueDomain", "").andExpect(success(false));
		// Updating another field leaves the value y written just before.
		call("updatePfsModelTagValue", id + "&modelTagCode=shop").andExpect(success(true));
		call("getPfsModelTagValue", id).andExpect(jsonPath("$.modelTagvalueValue").value("y"));
		// State moves from 0 to 1; the next line's move from 0 then fails because the row now
		// holds 1.
		call("updatePfsModelTagValueState", id + "&dataState=1&oldDataState=0").andExpect(success(true));
		call("updatePfsModelTagValueState", id + "&dataState=2&oldDataState=0").andExpect(success(false));
		// Once every row belongs to t2, the tenant-scoped update misses it, while delete by id
		// still succeeds once.
		jdbcTemplate.update("UPDATE PFS_MODEL_TAGVALUE SET TENANT_CODE = 't2'");
		call("updatePfsModelTagValueDomain", id).andExpect(success(false));
		call("deletePfsModelTagValue", id).andExpect(success(true));
		call("deletePfsModelTagValue", id).andExpect(success(false));
	}

	@Test
	void pagesAndLists() throws Exception {
		save("a", "&modelTagCode=home&modelTagvalueValue=xbanner&channelCode=c1");
		save("b", "&modelTagCode=home&modelTagvalueValue=small&channelCode=c2");
		save("c", "&modelTagCode=shop&modelTagvalueValue=banner");
		// Inserted under tenant t2, so the tenant filter keeps it out of the results.
		jdbcTemplate.update("INSERT INTO PFS_MODEL_TAGVALUE (MODEL_TAGVALUE_VALUE, TENANT_CODE) VALUES ('banner', 't2')");
		// Total is 2 although the home rows have channels c1 and c2, so member m1's channel does
		// not narrow this query; page 2 of size 1 holding a fits newest-first order.
		call("queryPfsModelTagValuePage", "memberCode=m1&modelTagCode=home&rows=1&page=2")
				.andExpect(jsonPath("$.total").value(2)).andExpect(jsonPath("$.list[*].modelTagvalueCode", contains("a")));
		// anne occurs in xbanner and banner; small fails to match and the t2 row is filtered out
		// by tenant, leaving 2.
		call("queryPfsModelTagValueList", "modelTagvalueValue=anne").andExpect(jsonPath("$.total").value(2));
	}

	@Test
	void findsTheTemplateOfAMenu() throws Exception {
		save("a", "&modelTagCode=home");
		save("b", "&modelTagCode=home");
		jdbcTemplate.update("INSERT INTO CMS_TGINFO (TGINFO_CODE, PROAPP_CODE, TENANT_CODE) VALUES ('s2', 'p2', '00000000'), ('s1', 'p1', '00000000')");
		// Menu 1 ties tginfo s1 of app p1 to index code a with state 2; menu 2 ties s2 to b with
		// state 1.
		jdbcTemplate.update("INSERT INTO CMS_TGINFO_MENU (TGINFO_MENU_ID, TGINFO_CODE, MENU_OPCODE, MENU_INDEX_CODE, TENANT_CODE, DATA_STATE)"
				+ " VALUES (1, 's1', 'home', 'a', '00000000', 2), (2, 's2', 'home', 'b', '00000000', 1)");
		call("getPfsModelTagValueByTginfo", "menuOpcode=home&proappCode=p1").andExpect(jsonPath("$.modelTagvalueCode").value("a"));
		// Adding isNew=1 leads to template b instead of a.
		call("getPfsModelTagValueByTginfo", "menuOpcode=home&proappCode=p1&isNew=1").andExpect(jsonPath("$.modelTagvalueCode").value("b"));
		call("getPfsModelTagValueByTginfo", "tginfoMenuId=1").andExpect(jsonPath("$.modelTagvalueCode").value("a"));
		// Menu 2 looked up by id gives a reply with no code.
		call("getPfsModelTagValueByTginfo", "tginfoMenuId=2").andExpect(jsonPath("$.modelTagvalueCode").doesNotExist());
		// With no parameters the request ends in an exception out of perform.
		assertThrows(Exception.class, () -> call("getPfsModelTagValueByTginfo", ""));
	}
}
