/*
 * Master data for one organisation, its NCSOrgProfile plus free string pairs, and the success flag
 * and message returned for a save.
 */
package dtos.admin_tool_config;

import dtos.admin_tool_config.company_profile.NCSOrgProfile;

import java.util.Map;

public class AdminToolConfigDTOs {

    public static class AdminToolMasterDataConfig {
        public NCSOrgProfile orgProfile;
        public Map<String, String> masterData;
    }

    public static class MasterDataConfigSyncResponse {
        public boolean success;
        public String message;
    }
}
