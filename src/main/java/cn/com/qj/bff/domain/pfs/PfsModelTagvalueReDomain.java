/*
 * Adds nothing; it is the type read back from PFS_MODEL_TAGVALUE queries.
 */
package cn.com.qj.bff.domain.pfs;

public class PfsModelTagvalueReDomain extends PfsModelTagvalueDomain {
}
