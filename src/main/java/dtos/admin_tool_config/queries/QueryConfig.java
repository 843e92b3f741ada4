/*
 * A named query text, sent to be saved as query config.
 */
package dtos.admin_tool_config.queries;

public class QueryConfig {
    public String queryName;
    public String query;
}
