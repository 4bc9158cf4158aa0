/*
 * Topics adapter whose integer variant picks both where the TopicsManager comes from and which
 * request and response mappings apply. Variants 2, 3 and 4 get the manager from the system service
 * that TopicsServiceHelper names; any other value uses TopicsManager.get.
 */
package unnamed;

import android.adservices.topics.GetTopicsRequest;
import android.adservices.topics.GetTopicsResponse;
import android.adservices.topics.TopicsManager;
import android.content.Context;

public final class TopicsRequestAdapter extends TopicsAdapterBase {
    public final int variant;

    public TopicsRequestAdapter(Context context, int arg) {
        // The manager is built in a static helper because it must exist for the super constructor
        // call, before variant is assigned.
        super(createManager(context, arg));
        this.variant = arg;
    }

    private static TopicsManager createManager(Context context, int arg) {
        context.getClass();
        if (arg == 2 || arg == 3 || arg == 4) {
            Object systemService = context.getSystemService(TopicsServiceHelper.serviceName());
            systemService.getClass();
            return TopicsServiceHelper.fromService(systemService);
        } else {
            TopicsManager manager = TopicsManager.get(context);
            manager.getClass();
            return manager;
        }
    }

    @Override
    public GetTopicsRequest toTopicsRequest2(TopicsParams param) {
        // Variants 0, 1, 2 and 4 null-check the params and map them through TopicsRequestMapper; 3
        // and unknown values use the base mapping.
        switch (variant) {
            case 0:
                param.getClass();
                return TopicsRequestMapper.toRequest(param);
            case 1:
                param.getClass();
                return TopicsRequestMapper.toRequest(param);
            case 2:
                param.getClass();
                return TopicsRequestMapper.toRequest(param);
            case 3:
            default:
                return super.toTopicsRequest2(param);
            case 4:
                param.getClass();
                return TopicsRequestMapper.toRequest(param);
        }
    }

    @Override
    public TopicsResult toTopicsResponse2(GetTopicsResponse response) {
        // Only variants 0 and 2 use fromTopicsAndEncryptedTopics; 1, 3, 4 and any other value fall
        // back to the base mapping.
        switch (variant) {
            case 0:
                response.getClass();
                return TopicsResponseMapper.fromTopicsAndEncryptedTopics(response);
            case 1:
            default:
                return super.toTopicsResponse2(response);
            case 2:
                response.getClass();
                return TopicsResponseMapper.fromTopicsAndEncryptedTopics(response);
        }
    }
}
