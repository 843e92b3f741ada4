/*
 * Declares the asynchronous client calls that send master-data and query configuration to the core
 * service and read its existing partition numbers. Guice binds the interface to
 * AdminToolRestServiceImpl through @ImplementedBy.
 */
package client.admin_tool_masterdata;

import com.google.inject.ImplementedBy;

import dtos.admin_tool_config.AdminToolConfigDTOs;
import dtos.admin_tool_config.company_profile.NCSOrgProfile;
import dtos.admin_tool_config.queries.QueryConfig;

import java.util.concurrent.CompletionStage;

@ImplementedBy(AdminToolRestServiceImpl.class)
public interface AdminToolRestService {

    /**
     * The factoryId becomes the last path segment of the request URL.
     */
    CompletionStage<AdminToolConfigDTOs.MasterDataConfigSyncResponse> insertOrUpdateMasterDataConfig( String factoryId, AdminToolConfigDTOs.AdminToolMasterDataConfig masterDataConfig);

    CompletionStage<AdminToolConfigDTOs.MasterDataConfigSyncResponse> addQueryConfig( QueryConfig query);

    CompletionStage<NCSOrgProfile.PartitionNumbers> getExistingPartitionNumbers();


}
