/*
 * Organisation name and nullable partition number, plus PartitionNumbers, a list returned in one
 * answer.
 */
package dtos.admin_tool_config.company_profile;

import java.util.List;

public class NCSOrgProfile {
    public String orgName;
    public Integer partitionNumber;

    public static class PartitionNumbers {
        public List<Integer> partitionNumbers;
    }
}
