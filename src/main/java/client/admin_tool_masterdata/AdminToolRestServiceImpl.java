/*
 * Sends admin-tool configuration to the core service through Play's WS client and converts each
 * JSON reply into a DTO with Jackson. The base URL is read once, in the constructor, and every
 * call reuses it. Each method returns a CompletionStage, so callers never block on the HTTP round
 * trip.
 */
package client.admin_tool_masterdata;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.typesafe.config.Config;

import dtos.admin_tool_config.AdminToolConfigDTOs;
import dtos.admin_tool_config.company_profile.NCSOrgProfile;
import dtos.admin_tool_config.queries.QueryConfig;

import java.util.concurrent.CompletionStage;

import play.libs.Json;
import play.libs.ws.WSClient;

@Singleton
class AdminToolRestServiceImpl implements AdminToolRestService {
    private final WSClient wsClient;
    private final Config config;
    /**
     * Fixed when the object is built, so a later change to the Config does not reach this
     * singleton.
     */
    private final String serviceUrl;

    /**
     * A single mapper instance serves every response, because the class is a singleton.
     */
    private final ObjectMapper objectMapper = new ObjectMapper();

    private static final String ADD_OR_EDIT_MASTERDATA_BY_FACTORY_ID = "/api/v1/config/masterdata/byFactoryId/";
    private static final String ADD_QUERY_CONFIG = "/api/v1/config/addQuery";
    private static final String EXISTING_PARTITION_NUMBERS = "/api/v1/config/getPartitionNumber";

    @Inject
    public AdminToolRestServiceImpl(WSClient wsClient, Config config){
        this.wsClient = wsClient;
        this.config = config;
        // Config.getString throws when the path is missing, so injection fails if
        // "core-service-url" is not set.
        this.serviceUrl =  config.getString("core-service-url");
    }

    @Override
    public CompletionStage<AdminToolConfigDTOs.MasterDataConfigSyncResponse> insertOrUpdateMasterDataConfig(String factoryId, AdminToolConfigDTOs.AdminToolMasterDataConfig masterDataConfig) {

        // The factory id is appended as-is, so "F1" posts to
        // <core-service-url>/api/v1/config/masterdata/byFactoryId/F1. The body is converted
        // whatever the HTTP status, and a body that does not match the DTO makes the stage
        // complete exceptionally.
        return  wsClient.url(serviceUrl + ADD_OR_EDIT_MASTERDATA_BY_FACTORY_ID + factoryId).post(Json.toJson(masterDataConfig))
                .thenApply(response -> objectMapper.convertValue(response.asJson(), AdminToolConfigDTOs.MasterDataConfigSyncResponse.class));
    }
    @Override
    public CompletionStage<AdminToolConfigDTOs.MasterDataConfigSyncResponse> addQueryConfig(QueryConfig queryConfig) {
        return  wsClient.url(serviceUrl + ADD_QUERY_CONFIG).post(Json.toJson(queryConfig))
                .thenApply(response -> objectMapper.convertValue(response.asJson(), AdminToolConfigDTOs.MasterDataConfigSyncResponse.class));
    }

    @Override
    public CompletionStage<NCSOrgProfile.PartitionNumbers> getExistingPartitionNumbers() {
        // This is the only GET here, and it sends no parameters.
        return wsClient.url(serviceUrl + EXISTING_PARTITION_NUMBERS).get().thenApply(response -> objectMapper.convertValue(response.asJson(), NCSOrgProfile.PartitionNumbers.class));

    }

}
