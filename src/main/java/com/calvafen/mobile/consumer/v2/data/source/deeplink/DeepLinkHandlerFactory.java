/*
 * Picks the link handler from MobileConfig: Branch when its API key is present, otherwise
 * AppsFlyer when its key is not empty. The chosen handler is initialized with the context before
 * it is returned. Branch wins when both keys are set, and null is returned when neither is, so
 * callers must handle a null handler.
 */
package com.calvafen.mobile.consumer.v2.data.source.deeplink;

import android.content.Context;
import android.text.TextUtils;

import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.v2.merchant.category.MerchantCategoryRepository;
import com.calvafen.mobile.consumer.v2.data.remote.deeplink.DeepLinkFacade;

public final class DeepLinkHandlerFactory {
    public DeepLinkInitializer createDeepLinkInitializer(DeepLinkFacade deepLinkFacade,
                                                         MerchantCategoryRepository categoryStore,
                                                         MobileConfig mobileConfig,
                                                         Context context) {

        Optional<String> branchMetricsApiKey = mobileConfig.getBranchMetricsApiKey();
        if (mobileConfig.getBranchMetricsApiKey().isPresent()) {
            BranchLinkHandler branchLinkHandler =
                    new BranchLinkHandler(categoryStore, deepLinkFacade);
            branchLinkHandler.initBranch(
                    context, branchMetricsApiKey.get());
            return branchLinkHandler;
        } else if (!TextUtils.isEmpty(mobileConfig.getAppsFlyerApiKey())) {
            // The AppsFlyer key is passed on as apiKey.
            String apiKey = mobileConfig.getAppsFlyerApiKey();
            AppsFlyerLinkHandler afLinkHandler =
                    new AppsFlyerLinkHandler(deepLinkFacade);
            afLinkHandler.initialize(context, apiKey);
            return afLinkHandler;
        }
        return null;
    }
}
