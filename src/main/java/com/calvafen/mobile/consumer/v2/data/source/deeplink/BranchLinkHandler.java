/*
 * Starts a Branch session for the attached DeepLinkTarget and turns the session parameters into a
 * DeepLink. A direct deeplink value is delivered as it is, unless it contains MerchantCategoryID;
 * in that case categories are loaded, the id path is rewritten to display names, and the rewritten
 * link is delivered. A web link is resolved through the DeepLinkFacade instead. deliverLink is the
 * single exit to the target and can first record attribution data from the link.
 */
package com.calvafen.mobile.consumer.v2.data.source.deeplink;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.deeplink.DeepLink;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CategoryModel;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.v2.merchant.category.MerchantCategoryRepository;
import com.calvafen.mobile.consumer.v2.data.remote.deeplink.DeepLinkFacade;
import com.calvafen.mobile.consumer.v2.data.remote.deeplink.DeepLinkResponse;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.util.List;

import org.json.JSONObject;

public class BranchLinkHandler implements DeepLinkInitializer {
    private final DeepLinkFacade resolver;
    private final MerchantCategoryRepository categoryStore;
    /**
     * Set by initBranch when the factory builds this handler, or on demand in attach.
     */
    private Branch branch;

    public BranchLinkHandler(MerchantCategoryRepository categoryStore, DeepLinkFacade resolver) {
        this.resolver = resolver;
        this.categoryStore = categoryStore;
    }

    public void initBranch(Context context, String apiKey) {
        branch = Branch.getInstance(context.getApplicationContext(), apiKey);
    }

    @Override
    public void attach(DeepLinkTarget target, String adobeId) {
        // If initBranch was not called, Branch.getInstance() is tried. If that is null too, the target gets
        // null so it is not left waiting.
        if (branch == null)
            branch = Branch.getInstance();
        if (branch != null) {
            // The Adobe visitor id is attached as request metadata before the session starts, so
            // it goes with the session request.
            branch.setRequestMetadata("$adobe_visitor_id", adobeId);
            branch.initSession((objects, error) -> handleBranchParams(target, objects, error),
                    target.getUri(), target.getActivity());
        }
        else
            deliverLink(target, null, false);
    }

    private void handleBranchParams(DeepLinkTarget target, JSONObject object, BranchError error) {
        // When Branch reports an error or no parameters, nothing is delivered from here.
        if (error == null && object != null) {
            CalvaFenApplication.jsonConfig = object;
            try {
                // optString with a null fallback returns null when the key is absent, so the null
                // check below tells absent apart from present.
                String deepLink = object.optString("deeplink", null);
                // Falls back to $canonical_url and then to the empty string, which
                // TextUtils.isEmpty treats as no web link.
                String webLink = object.optString("$original_url",
                        object.optString("$canonical_url"));
                if (deepLink != null) {
                    if (deepLink.contains("MerchantCategoryID"))
                        handleMerchantCategory(target, deepLink); //for category related links
                    else
                        deliverLink(target, deepLink, true); //for other links
                }
                else if (!TextUtils.isEmpty(webLink)) {
                    // Attribution data is taken from the web link before resolution, so the
                    // resolved link is delivered without a second capture.
                    CalvaFenApplication.getInstance().captureAttributions(Uri.parse(webLink));
                    resolver.fetchDeepLink(webLink, res -> handleResolvedLink(target, res), new ApiCallback());
                }
                else
                    deliverLink(target, null, false);
            } catch (Exception e) {
                // Any exception while reading the parameters gives the target null.
                deliverLink(target, null, false);
            }
        }
    }

    private void handleResolvedLink(DeepLinkTarget target, DeepLinkResponse res) {
        // An empty resolution does not call the target.
        if (res != null && !TextUtils.isEmpty(res.getDeepLink()))
            deliverLink(target, res.getDeepLink(), false);
    }

    private void deliverLink(DeepLinkTarget target, String link, boolean capSessionData) {
       // A null link is passed on as null, and attribution capture runs only for non-null links
       // when capSessionData is true.
       if (target != null) {
            if (link != null) {
                if (capSessionData)
                    CalvaFenApplication.getInstance().captureAttributions(Uri.parse(link));
                target.handleDeepLink(DeepLink.parse(Uri.parse(link)));
            }
            else
                target.handleDeepLink(null);
        }
    }

    /***
     * Loads the merchant categories, then delivers the link with its category ids
     * replaced by display names.
     */
    private void handleMerchantCategory(DeepLinkTarget target, final String link) {
        BranchLinkHandler linkHandler = this;
        categoryStore.fetchCategories(list -> linkHandler.onCategoriesLoaded(target, link, list), new ApiCallback() {
            @Override
            public void onApiError(ApiResponse response) {
                deliverLink(target, null, false);
            }

            @Override
            public void onFailure(ApiResponse response) {
                onApiError(response);
            }
        });
    }

    private void onCategoriesLoaded(DeepLinkTarget target, String link, List<CategoryModel> list) {
        // The rewrite reads names from categoryStore.getCachedCategories(), not from list.
        final String rewrittenLink = rewriteCategoryPath(link);
        deliverLink(target, rewrittenLink, true);
    }

    // Replaces "MerchantCategoryID%3A<ids>" with "MerchantCategoryComponents%3A<names>" when names are known
    private String rewriteCategoryPath(String link) {
        // Example: "a?x=MerchantCategoryID%3A12 > 34&%24original_url=b" keeps
        // "a?x=MerchantCategoryID%3A12 > 34" in parts[0], then splitting on the marker gives the
        // ids "12 > 34". With cached names "Tees" for 12 and "Band & Music" for its child 34, the
        // link becomes "a?x=MerchantCategoryComponents%3ATees > Band %26 Music&%24original_url=b".
        String originalLinkSplit = "&%24original_url";
        String[] parts = link.split(originalLinkSplit);
        if (parts.length > 0) {
            String URLPart = parts[0];
            String categoryPart = "MerchantCategoryID%3A";
            parts = URLPart.split(categoryPart);
            if (parts.length > 1) {
                String componentsPart = buildCategoryPath(parts[1]);
                // An empty path is returned as the link itself, with no marker change.
                if (componentsPart.isEmpty())
                    return link;
                String oldPath = categoryPart + parts[1];
                String newPath = "MerchantCategoryComponents%3A" + componentsPart;
                // String.replace swaps every match in the full link, including any after the
                // original-url part.
                return link.replace(oldPath, newPath);
            }
        }
        return link;
    }

    private String buildCategoryPath(String path) {
        String[] segments = path.split(" > ");
        if (path.isEmpty())
            return path;
        List<CategoryModel> cachedList = categoryStore.getCachedCategories();
        // Fills segments in place, changing matched ids into names; unmatched segments keep their
        // ids.
        resolveCategoryNames(cachedList, 0, segments);

        String categoryPath = "";
        for (int k = 0; k < segments.length; k++) {
            categoryPath += segments[k];
            if (k != segments.length - 1)
                categoryPath += " > ";
        }
        // Ampersands in names are encoded so they are not read as query separators in the rebuilt
        // link.
        categoryPath = categoryPath.replaceAll("&", "%26");
        return categoryPath;
    }

    /**
     * Matches one level at a time: the id at catIndex is looked for among parentCategories,
     * ignoring case, and on a match the search goes on into that category's children with the next
     * index. Entries with a null or empty id or name are skipped. If a level has no match, the
     * search stops, so the later segments stay as ids.
     */
    private void resolveCategoryNames(List<CategoryModel> parentCategories, int catIndex, String[] idArray) {
        String id = idArray[catIndex];
        for (int k = 0; k < parentCategories.size(); k++) {
            CategoryModel category = parentCategories.get(k);
            String catId = category.getCategoryId();
            String catName = category.getDisplayName();

            if (catId == null || catId.isEmpty() || catName == null || catName.isEmpty())
                continue;

            if (catId.equalsIgnoreCase(id)) {
                idArray[catIndex] = catName;
                List<CategoryModel> children = category.getSubCategories();
                // Stops descending when the category has no children or when the last segment has
                // been resolved.
                if (children.size() > 0 && catIndex < idArray.length - 1)
                    resolveCategoryNames(children, catIndex + 1, idArray);
                break;
            }
        }
    }
}
