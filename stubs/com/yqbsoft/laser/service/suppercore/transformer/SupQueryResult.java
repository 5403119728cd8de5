// Stand-in for the laser framework's SupQueryResult: one page of a query and the count of all matches.
package com.yqbsoft.laser.service.suppercore.transformer;

import java.util.List;

import lombok.Data;

@Data
public class SupQueryResult<T> {
	private List<T> list;
	private long total;
}
