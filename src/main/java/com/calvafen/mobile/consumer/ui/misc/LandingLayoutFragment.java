/*
 * Renders a server-defined layout in a fragment and acts on the buttons of its form cells. The
 * layout JSON comes from LayoutManager by ID or straight from the arguments. applyLayoutJson adds
 * a deep-link card for each inline block and fetches every referenced layout before
 * CellLayoutRenderer draws anything, and layoutRendered stops a second draw. A button press runs
 * onAction, which gathers form values and may verify addresses one at a time through a dialog
 * while the submission waits in the pending fields. handleAction then sends the values to the
 * account, loyalty, quiz, conversation or review service. Quiz progress, screen analytics and
 * profile-photo capture, crop and upload share the same fragment state.
 */
package com.calvafen.mobile.consumer.ui.misc;

import io.reactivex.SingleSource;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam2;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam;
import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.android.volley.Response;
import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.notifications.AccountHelper;
import com.calvafen.mobile.consumer.account.callbacks.LoyaltyListener;
import com.calvafen.mobile.consumer.deeplink.DeepLink;
import com.calvafen.mobile.consumer.deeplink.MessageCenterLink;
import com.calvafen.mobile.consumer.cells.CellLayoutRenderer;
import com.calvafen.mobile.consumer.cells.CellStyle;
import com.calvafen.mobile.consumer.cells.ContentSource;
import com.calvafen.mobile.consumer.cells.LayoutCellData;
import com.calvafen.mobile.consumer.cells.LayoutComponents;
import com.calvafen.mobile.consumer.cells.LayoutManager;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CustomerAddressModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CustomerProfileModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.ForgotPasswordResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LoginResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LoyaltyProfileModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LoyaltyResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.SubmitReviewResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.UpdateProfileResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.UploadProfileImageRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.UploadProfileImageResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations.ConversationResponse;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.ui.account.VerifyAddressDialogFragment;
import com.calvafen.mobile.consumer.ui.base.AbstractLoggingActivity;
import com.calvafen.mobile.consumer.ui.base.LoggingFragment;
import com.calvafen.mobile.consumer.ui.login.MerchantSignInActivity;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivity;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.AppUtils;
import com.calvafen.mobile.consumer.util.DeviceRegistrar;
import com.calvafen.mobile.consumer.util.FullscreenVideoHelper;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.DeferredTracker;
import com.calvafen.mobile.consumer.v2.data.account.AccountService;
import com.calvafen.mobile.consumer.v2.data.source.address.AddressManager;
import com.calvafen.mobile.consumer.v2.conversations.ConversationService;
import com.calvafen.mobile.consumer.v2.data.remote.loyalty.LoyaltyFacade;
import com.calvafen.mobile.consumer.v2.notification.NotificationManager2;
import com.calvafen.mobile.consumer.v2.quiz.response.AnswerPercentage;
import com.calvafen.mobile.consumer.v2.quiz.response.QuestionResponse;
import com.calvafen.mobile.consumer.v2.quiz.response.QuizResponse;
import com.calvafen.mobile.consumer.v2.quiz.response.QuizResponseService;
import com.calvafen.mobile.consumer.v2.bundles.ReviewService;
import com.calvafen.mobile.consumer.views.NetworkImageView;
import com.calvafen.mobile.consumer.views.form.ActivatableFormInput;
import com.calvafen.mobile.consumer.views.form.AddressParser;
import com.calvafen.mobile.consumer.views.form.FormInput;
import com.calvafen.mobile.consumer.views.form.button.ButtonConfig;
import com.calvafen.mobile.consumer.views.form.button.ButtonForm;
import com.calvafen.mobile.consumer.views.form.checkbox.CheckboxFormElement;
import com.calvafen.mobile.consumer.views.form.textfield.TextFieldFormElement;
import com.calvafen.mobile.consumer.views.uploadphotoview.PhotoAdder;
import com.calvafen.mobile.consumer.views.uploadphotoview.UploadPhotoView;

import dagger.android.support.AndroidSupportInjection;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;


import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LandingLayoutFragment
        extends LoggingFragment
        implements ButtonForm.ActionCallback, UploadPhotoView.UploadRequestListener,
        VerifyAddressDialogFragment.OnAddressSelectedListener {
    private static final Logger logger = new Logger(LandingLayoutFragment.class);

    /**
     * Argument keys written by the factory methods. Each factory sets only the keys it needs, and
     * onCreateView, logScreenView and the QUIZSUBMIT branch fall back to defaults (null, false, ""
     * or true) for any key that is absent.
     */
    private static final String ARG_CONTINUE_AS_GUEST_KEY = "ARG_CONTINUE_AS_GUEST_KEY";
    private static final String ARG_SHOULD_FIRE_ANALYTICS = "ARG_SHOULD_FIRE_ANALYTICS";
    private static final String ARG_QUIZ_START = "ARG_QUIZ_START";
    private static final String ARG_CHANNEL = "ARG_CHANNEL";
    private static final String ARG_EVENT = "ARG_EVENT";
    private static final String ARG_QUIZ_ID = "ARG_QUIZ_ID";
    private static final String ARG_PRODUCT_JSON = "ARG_PRODUCT_JSON";
    private static final String ARG_IS_QUIZ = "ARG_IS_QUIZ";
    private static final String ARG_SINGLE_PAGE_QUIZ = "ARG_SINGLE_PAGE_QUIZ";
    /**
     * Boolean key stored inside the layout JSON itself. Once it is true and that JSON has been
     * saved through LayoutManager, a later parse of the saved layout still records inline
     * placeholders but skips appending new deep-link cards.
     */
    private static final String LAYOUT_OPTION_EXPANDED = "LayoutExpanded";

    /**
     * These three keys are lower-case, unlike the other argument keys. Callers only reach them
     * through the factory methods, so the two sets never need to match.
     */
    private static final String ARG_LAYOUT_JSON = "layoutJson";
    private static final String ARG_LAYOUT_ID = "layoutId";
    private static final String ARG_LAYOUT_TITLE = "layoutTitle";

    /**
     * Request codes shared by permission results and activity results. 100 picks a profile image
     * that is uploaded directly, 101 picks a photo that is cropped first, and 102 returns the
     * cropped photo. PROFILEPICKER passes the literal 100, so it follows the gallery path.
     */
    private static final int REQUEST_GALLERY_IMAGE = 100;
    private static final int REQUEST_CAMERA_IMAGE = 101;
    private static final int REQUEST_CROP = 102;

    /**
     * Reassigned on every renderLayout call, even when the render guard then returns early. It
     * holds the host's helper when the activity is a ContentSource and is absent otherwise, and it
     * is passed to CellLayoutRenderer.
     */
    private Optional<FullscreenVideoHelper> fullscreenVideoHelper;

    private String layoutId;
    private String layoutTitle;

    //Cards of the layout, with inline blocks added as deep links.
    private JSONArray layoutItems;
    /**
     * Built from ARG_PRODUCT_JSON in onCreateView. It stays null when that argument is missing or
     * fails to parse, and then SUBMITREVIEW returns without contacting the review service.
     */
    @Nullable
    private Product2 product;
    /**
     * Set in onAttach only when the host activity implements the interface. onRedeemResponse skips
     * the callback when it is null.
     */
    @Nullable
    private LoyaltyListener loyaltyListener;
    /**
     * Host activity, if it implements AuthResultListener. notifyAuthListener reads it into a local
     * before calling, and every sign-in, sign-up, forgot-password and complete-profile result is
     * reported through it.
     */
    @Nullable
    private AuthResultListener authListener;
    /**
     * Set by setCropListener. It is told the source Uri right after a gallery image has been
     * decoded and its upload has started.
     */
    @Nullable
    private ImageUriListener cropListener;
    /**
     * Set by setPhotoListener. It receives the Uri and base64 string of each cropped camera photo.
     */
    @Nullable
    private PhotoAdder photoListener;
    /**
     * Read from the arguments. It picks SAVE_EXIT_QUIZ instead of BACK_QUIZ when a quiz step
     * navigates back, and it makes initLayout and loadQuiz treat the screen like a quiz start.
     */
    private boolean singlePageQuiz;

    //Quiz Id variable used specifically for Single Page Quiz
    private String quizId;

    /**
     * Injected in onAttach before super.onAttach is called. onPause cancels the outstanding calls
     * of this facade and of loyaltyFacade.
     */
    @Inject
    AccountService accountMgmtFacade;

    @Inject
    LoyaltyFacade loyaltyFacade;

    @Inject
    QuizResponseService quizFacade;

    @Inject
    ConversationService conversationFacade;

    @Inject
    AddressManager addressFacade;

    @Inject
    NotificationManager2 notifyMeFacade;

    @Inject
    ReviewService productReviewFacade;

    /**
     * Consulted after a successful LOGIN to decide whether to offer fingerprint enrollment. The
     * dialog is shown only when hardware is detected and at least one fingerprint is enrolled.
     */
    @Inject
    androidx.core.hardware.fingerprint.FingerprintManagerCompat fingerprintManager;

    /**
     * Looked up once by bindViews. initLayout can run again after a quiz load, and the null checks
     * keep the first references.
     */
    private FrameLayout layoutArea;
    private SmoothProgressBar progressBar;
    private View layoutView;

    //The loaded layout JSON.
    private JSONObject layoutJson = null;
    /**
     * Render guard. renderLayout sets it before drawing and returns early while it is true.
     * reloadLayout, onQuizLoaded and resumeLayout clear it to force another draw.
     */
    private boolean layoutRendered = false;
    /**
     * Becomes true once every image of a rendered layout has reported either a load or a failure.
     * Later renders then skip image tracking and hide the progress bar at once.
     */
    private boolean imagesLoaded = false;
    /**
     * Counted down by imageLoadListener. It starts at the number of NetworkImageViews in the
     * rendered layout.
     */
    private int pendingImageCount = 0;
    /**
     * Filled by indexDeepLinks from the quizId query parameter of a deep link whose host is
     * "quizanswer". A non-empty value replaces quizId and triggers a quiz load.
     */
    private String deepLinkQuizId;
    private Runnable imageLoadListener = null;
    /**
     * Raw map from a layout key to the LayoutCellData placeholder that receives the fetched layout
     * in its payload field. Rendering waits until every placeholder has a payload. The map is kept
     * across reloads and is passed to renderLayout again.
     */
    private Map expandedLayouts = new HashMap();
    /**
     * Set when at least one deep-link card was appended. applyLayoutJson then marks the JSON as
     * expanded and saves it through LayoutManager.
     */
    private boolean expandedFlag = false;

    /**
     * Holds image-decoding subscriptions. onPause calls clear, which disposes them and still lets
     * new ones be added after the fragment resumes.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Result of the last CellLayoutRenderer.render call. It is null until the first draw, and
     * onAction and collectQuizAnswers return early while it is null.
     */
    private LayoutComponents renderedLayout;

    //Set once the screen view analytics have been sent, so they are not sent twice.
    private boolean analyticsSent = false;

    /**
     * Address builders still waiting to be verified while the VerifyAddressDialogFragment is
     * shown. Keys are address IDs parsed from group labels.
     */
    final Map<Integer, CustomerAddressModel.Builder> addressBuilders = new HashMap<>();
    @Nullable
    private ButtonConfig.Action pendingAction;
    private String pendingScreen;
    private boolean pendingSaveFlag;
    private String pendingUsername;
    private boolean pendingCheckbox;
    private final Map<String, Object> formValues = new HashMap<>();
    private Set<String> pendingFields;
    /**
     * Uri of the camera or crop output file. It is used when a result intent carries no data Uri,
     * and onActivityResult nulls it after reading it.
     */
    private Uri photoUri;

    //Set to true if user should continue as a guest
    private boolean continueAsGuest = false;

    @Override
    public void onUploadRequested() {
        // Uses REQUEST_CAMERA_IMAGE, so the chosen image goes through startCrop and ends at
        // photoListener instead of being uploaded as a profile image.
        requestCameraPermission(REQUEST_CAMERA_IMAGE);
    }

    /**
     * Builds arguments for a quiz screen. ARG_IS_QUIZ is always true here. The category becomes
     * the analytics channel and the landing event becomes ARG_EVENT.
     */
    public static LandingLayoutFragment newQuizInstance(String layoutId, String layoutTitle,
                                                        boolean quizStart, boolean singlePageQuiz,
                                                        String quizLandingEvent, String quizCategory, String quizId) {
        Bundle args = new Bundle();
        args.putString(ARG_LAYOUT_ID, layoutId);
        args.putString(ARG_LAYOUT_TITLE, layoutTitle);
        args.putBoolean(ARG_QUIZ_START, quizStart);
        args.putBoolean(ARG_SINGLE_PAGE_QUIZ, singlePageQuiz);
        args.putBoolean(ARG_IS_QUIZ, true);
        args.putString(ARG_CHANNEL, quizCategory);
        args.putString(ARG_EVENT, quizLandingEvent);
        args.putString(ARG_QUIZ_ID, quizId);
        LandingLayoutFragment fragment = new LandingLayoutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Layout by ID without a title. Passing false for shouldFireAnalytics presets analyticsSent,
     * so no screen view is sent for the lifetime of the fragment.
     */
    public static LandingLayoutFragment newLayoutInstance(String layoutId, String event,
                                                          boolean shouldFireAnalytics,
                                                          boolean shouldContinueAsGuest) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOULD_FIRE_ANALYTICS, shouldFireAnalytics);
        args.putString(ARG_LAYOUT_ID, layoutId);
        args.putString(ARG_EVENT, event);
        args.putBoolean(ARG_CONTINUE_AS_GUEST_KEY, shouldContinueAsGuest);
        LandingLayoutFragment fragment = new LandingLayoutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static LandingLayoutFragment newLayoutWithTitle(String layoutId, String title, String event) {
        Bundle args = new Bundle();
        args.putString(ARG_LAYOUT_ID, layoutId);
        args.putString(ARG_LAYOUT_TITLE, title);
        args.putString(ARG_EVENT, event);
        LandingLayoutFragment fragment = new LandingLayoutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The JSON is only used when no layout ID is present, which is always the case for this
     * factory.
     */
    public static LandingLayoutFragment newLayoutFromJson(String json, String event) {
        Bundle args = new Bundle();
        args.putString(ARG_LAYOUT_JSON, json);
        args.putString(ARG_EVENT, event);
        LandingLayoutFragment fragment = new LandingLayoutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Empty strings are left out of the bundle, so onCreateView sees a null layout ID and no
     * product rather than an empty string.
     */
    public static LandingLayoutFragment newProductInstance(String id, String productJson) {
        Bundle args = new Bundle();
        if (!TextUtils.isEmpty(id)) {
            args.putString(ARG_LAYOUT_ID, id);
        }
        if (!TextUtils.isEmpty(productJson)) {
            args.putString(ARG_PRODUCT_JSON, productJson);
        }
        LandingLayoutFragment fragment = new LandingLayoutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(final Context context) {
        // Dagger injection has to happen before super.onAttach for the support injector. The
        // injected facades are used from onCreateView onward.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
        // Listeners are only taken from the host context. A host that implements neither interface
        // leaves both fields null, and the callbacks are then skipped.
        if (context instanceof LoyaltyListener) {
            loyaltyListener = (LoyaltyListener) context;
        }

        if (context instanceof AuthResultListener) {
            authListener = (AuthResultListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated before the arguments are read because initLayout binds its views from
        // layoutView.
        layoutView = inflater.inflate(R.layout.fragment_landing_layout, container, false);

        // A fragment created without a factory has no arguments. The empty bundle makes every read
        // below return its default.
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }

        layoutId = args.getString(ARG_LAYOUT_ID);
        layoutTitle = args.getString(ARG_LAYOUT_TITLE);
        continueAsGuest = args.getBoolean(ARG_CONTINUE_AS_GUEST_KEY, false);

        //If we have a product JSON, parse it now.
        if (!TextUtils.isEmpty(args.getString(ARG_PRODUCT_JSON))) {
            // A parse failure is swallowed and leaves product null.
            try {
                JSONObject productJson = new JSONObject(args.getString(ARG_PRODUCT_JSON));
                product = new Product2(productJson);
            } catch (JSONException e) {
            }
        }

        // An explicit layout ID wins over inline JSON. When both are given, the JSON argument is
        // ignored and the layout is fetched.
        if (layoutId == null && !TextUtils.isEmpty(args.getString(ARG_LAYOUT_JSON))) {
            //If we didn't get a layout ID, use the JSON passed in.
            try {
                layoutJson = new JSONObject(args.getString(ARG_LAYOUT_JSON));
            } catch (JSONException e) {
                logger.warnWithError("Failed to parse layout options", e);
            }
        }

        //If the caller isn't expecting us to fire analytics, don't allow us to at any point in our lifecycle.
        if (!args.getBoolean(ARG_SHOULD_FIRE_ANALYTICS, true)) {
            // Pretending the analytics were already sent makes logScreenView return at once. It
            // also enables the setCurrentPage call in onResume.
            analyticsSent = true;
        }
        boolean quizStart = args.getBoolean(ARG_QUIZ_START, false);
        singlePageQuiz = args.getBoolean(ARG_SINGLE_PAGE_QUIZ, false);
        // Reads getArguments directly instead of the defaulted args, with "" when the key is
        // absent.
        quizId = getArguments().getString(ARG_QUIZ_ID, "");

        //Checking for Quiz Response Data if Loyalty Id available
        loadQuiz(quizStart, singlePageQuiz, quizId);

        initLayout(quizStart, singlePageQuiz);
        return layoutView;
    }

    /**
     * Shared by onCreateView and onQuizLoaded. It binds views once, colors the spinner and then
     * loads or applies the layout.
     */
    private void initLayout(boolean quizStart, boolean singlePageQuiz) {
        if (quizStart || singlePageQuiz) {
            //Clearing old response for the first time
            QuizResponse clearQuizResponse = CalvaFenApplication.getInstance().getTrackingData(quizId);
            CalvaFenApplication.getInstance().setTrackingData(clearQuizResponse);
        }
        bindViews(layoutView);
        styleProgressBar();
        loadLayout();
    }

    @Override
    public void onResume() {
        super.onResume();

        CalvaFenApplication app = CalvaFenApplication.getInstance();

        //Reload the app from the initial loading screen.
        if (app.tosAccepted) {
            if (getActivity() != null) {
                Intent home = WaitForMobileConfigActivity.createResetIntent(getActivity());
                home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(home);

                app.tosAccepted = false;
                ToastUtils.showToast(R.string.ui_login_check_login_dlg_expired);
                getActivity().finish();
            }

            return;
        }

        // WebViews of the rendered layout are paused in onPause, so they are resumed here in step
        // with the fragment.
        if (renderedLayout != null) {
            for (WebView view : renderedLayout.getWebViews()) {
                view.onResume();
            }
        }

        // The flag is cleared only after a rendered layout with interactive cells has been reloaded. Fragments
        // without such a layout leave it set for others.
        if (app.layoutsNeedReload) {
            if (renderedLayout != null && renderedLayout.hasInteractiveCells()) {
                reloadLayout();
                app.layoutsNeedReload = false;
            }
        }

        final String layoutName = getLayoutName();
        // The page name is only pushed after analytics were sent or suppressed, and never for
        // MainActivity hosts. It is pushed only when the host extends AbstractLoggingActivity.
        if (analyticsSent && layoutName != null && !layoutName.isEmpty() && !(getActivity() instanceof MainActivity)
                && getActivity() instanceof AbstractLoggingActivity) {
            ((AbstractLoggingActivity) getActivity()).setCurrentPage(layoutName);
        }
    }

    /**
     * Copies the cards into the layout items and adds a deep link card for each inline layout,
     * remembering the inline layouts to fetch.
     */
    private boolean expandInlineLayouts(final JSONArray cardList) {
        // Returns true in every path, including a JSON error while building a card. The false
        // branch in applyLayoutJson is therefore never taken.
        boolean expandBlock = false;

        try {
            //If we think the layout is already expanded, skip the insertion step.
            expandBlock = layoutJson.getBoolean(LAYOUT_OPTION_EXPANDED);
        } catch(JSONException noOption){}

        // Every original card is copied into layoutItems in order. For an entity card whose
        // actionURL contains "expand/", a deep-link card pointing at the "inline/" form of the URL
        // is appended right after it.
        for (int x = 0; x < cardList.length(); ++x) {
            JSONObject card = cardList.optJSONObject(x);

            layoutItems.put(card);
            JSONObject cardData = card.optJSONObject("child");

            //Check to see if this block has an expandable URL.
            if(cardData==null || !cardData.optString("type").equalsIgnoreCase("entity")) {
                continue;
            }
            String url = cardData.optString("actionURL");

            if (!url.contains("expand/")) {
                continue;
            }

            String deepLink = url.replace("expand/", "inline/");

            // The key is "expanded_" plus the URL path without its leading slash. A path of
            // "/summer" gives "expanded_summer", while a bare "/" is kept, giving "expanded_/".
            Uri urlParts = Uri.parse(url);
            String layoutIndex = "expanded_";
            if(urlParts.getPath()!=null && urlParts.getPath().length()>1) {
                layoutIndex += urlParts.getPath().substring(1);
            } else if(urlParts.getPath()!=null) {
                layoutIndex += urlParts.getPath();
            }
            // x is the card's position in the source list, not in layoutItems, because appended
            // deep-link cards shift later positions.
            LayoutCellData expandedPlaceholder = new LayoutCellData(x, url);
            expandedLayouts.put(layoutIndex, expandedPlaceholder);

            // On an already expanded layout the placeholder is still recorded, so its layout is
            // fetched, but no second deep-link card is added.
            if(expandBlock) {
                continue;
            }

            JSONObject newCard = new JSONObject();
            JSONObject newCardData = new JSONObject();
            try {
                newCard.put("child", newCardData);
                newCardData.put("type", "DEEPLINK");
                newCardData.put("entityType", "DEEPLINK");
                newCardData.put("deepLink", deepLink);
                layoutItems.put(newCard);

                expandedFlag = true;
            } catch(JSONException martianInvasion) {
                return true;
            }
        }

        return true;
    }

    /**
     * To handle deep links, we need to know where in the layout they are.
     */
    private void indexDeepLinks() {
        for (int x = 0; x < layoutItems.length(); ++x) {
            JSONObject card = layoutItems.optJSONObject(x);

            JSONObject cardData = card.optJSONObject("child");
            if(cardData!=null && cardData.optString("type").equalsIgnoreCase("deeplink")) {
                String deepLink = cardData.optString("deepLink");
                if(deepLink.contains("inline/")) {
                    deepLink = deepLink.replace("inline/", "");
                    Uri deepLinkParts = Uri.parse(deepLink);
                    String layoutIndex = "";
                    if(deepLinkParts.getPath()!=null && deepLinkParts.getPath().length()>1) {
                        layoutIndex = deepLinkParts.getPath().substring(1);
                    } else if(deepLinkParts.getPath()!=null) {
                        layoutIndex = deepLinkParts.getPath();
                    }

                    // Holds the position in layoutItems and the stripped link. The host of the
                    // link becomes the placeholder label.
                    final LayoutCellData expandedPlaceholder = new LayoutCellData(x, deepLink);

                    String label = deepLinkParts.getHost();
                    if(label!=null) {
                        expandedPlaceholder.label = label;
                    }

                    // A quiz-answer link carries the quiz to resume. A later matching card
                    // overwrites an earlier one.
                    if("quizanswer".equalsIgnoreCase(label)) {
                        deepLinkQuizId = deepLinkParts.getQueryParameter("quizId");
                    }

                    // The same key found twice replaces the earlier placeholder, so each key is
                    // fetched only once.
                    expandedLayouts.put(layoutIndex, expandedPlaceholder);
                }
            }
        }
    }

    /**
     * Used by both the layout UI and the product cell UI to parse the layout JSON.
     */
    private void applyLayoutJson() {
        JSONArray cardList = new JSONArray();

        String jsonBlob = "";

        // The title is set from getLayoutName before parsing, so it shows even when the layout
        // turns out to have no cards.
        if (getActivity() instanceof SingleLayoutActivity) {
            ((SingleLayoutActivity) getActivity()).setActionBarTitle(getLayoutName());
        }
        try {
            jsonBlob = layoutJson.optString("LayoutJSON", "");

            if (jsonBlob == null || jsonBlob.isEmpty()) {
                return;
            }

            cardList = new JSONArray(jsonBlob);

            //Inline cards are added as deep links so the load is asynchronous.
            layoutItems = new JSONArray();
            if (!expandInlineLayouts(cardList)) {
                //If we hit an error, stop here.
                return;
            } else {
                // The rewritten card list replaces the original string in layoutJson, which
                // CellLayoutRenderer later reads.
                layoutJson.put("LayoutJSON", layoutItems.toString());
            }

            if (expandedFlag) {
                // Saving the expanded JSON lets a later load of the same layout skip adding
                // deep-link cards again. A failure while setting the flag also skips the save.
                try {
                    layoutJson.put(LAYOUT_OPTION_EXPANDED, true);
                    LayoutManager layoutManager = LayoutManager.getInstance();
                    layoutManager.saveLayout(layoutJson);
                } catch(JSONException martianInvasion) {
                }
            }
            indexDeepLinks();

            // A quiz-answer deep link carries the quiz ID; resume the quiz progress with it.
            if (!TextUtils.isEmpty(deepLinkQuizId)) {
                this.quizId = deepLinkQuizId;
                loadQuiz(false, true, this.quizId);
            }

            //If none of our fragments had remote layout URLs, submit.
            if (expandedLayouts.isEmpty()) {
                renderLayout(layoutJson, null);
            } else {
                //fetchExpandedLayouts will call renderLayout with the full map once it's finished inserting.
                fetchExpandedLayouts();
            }

            logger.debug("Got layout response");
        } catch (JSONException je) {
            logger.errorWithException("Problem with layout JSON", je);
        }
    }

    /**
     * Chooses the source of the layout. With a real layout ID and no JSON yet it fetches
     * asynchronously. With JSON already present, by ID or by argument, it applies it at once. The
     * literal string "null" counts as no ID.
     */
    private void loadLayout() {
        if (layoutId != null && !layoutId.equals("null")) {
            if (layoutJson == null) {
                LayoutManager layoutManager = LayoutManager.getInstance();
                layoutManager.loadLayout(layoutId, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject response) {
                        layoutJson = response;
                        applyLayoutJson();
                        // Runs after applyLayoutJson so getLayoutName can read LayoutName from the
                        // fetched JSON. Rendering may still be waiting on inline layouts at this
                        // point.
                        logScreenView();
                    }
                });
            } else {
                applyLayoutJson();
                logScreenView();
            }
        } else if (layoutJson != null) {
            applyLayoutJson();
            logScreenView();
        } else {
            logger.warn("Tried to call update layout without setting layout ID and layout json!");
        }
    }

    /**
     * Sends the screen view analytics once per fragment.
     */
    private void logScreenView() {
        if (analyticsSent) {
            return;
        }
        analyticsSent = true;

        final DeferredTracker tracker = CalvaFenApplication.getInstance().getAdobeTracker();
        final String layoutTitle = this.getLayoutName();

        // Only newQuizInstance sets ARG_CHANNEL, so outside quizzes the channel is null and no
        // category properties are added.
        String channel = null;
        String event = null;
        if (getArguments() != null) {
            channel = getArguments().getString(ARG_CHANNEL);
            event = getArguments().getString(ARG_EVENT);
        }

        final Map<Object, Object> channelData = new HashMap<>();

        if (event != null) {
            channelData.put(AnalyticsParam.EVENTS_TAG, event);
        }

        if ((getActivity() instanceof QuizLayoutActivity || (layoutTitle != null && layoutTitle.contains("Question")))) {
            //Accumulate quiz answers and send them via analytics.
            channelData.putAll(collectQuizAnswers());

            if (channel != null) {
                channelData.put(AnalyticsParam.CATEGORY_PROP1, channel);
                channelData.put(AnalyticsParam.PAGE_CATEGORY_VALUE, channel);
            }

            // Fire quiz screen view
            if (AbstractLoggingActivity.currentPage != null) {
                // The previous page is only overwritten when a current page exists, so the first
                // screen leaves previousPage unchanged.
                AbstractLoggingActivity.previousPage = AbstractLoggingActivity.currentPage;
            }
            AbstractLoggingActivity.currentPage = layoutTitle;

            Map<Object, Object> screenData = new HashMap<>();

            if (channel != null) {
                screenData.put(AnalyticsParam.CATEGORY_PROP1, channel);
                screenData.put(AnalyticsParam.PAGE_CATEGORY_VALUE, channel);
            }

            tracker.trackScreen(getActivity(), layoutTitle, screenData);

            // Quiz screens without a landing event send LOAD_QUIZ carrying the selected answers.
            // With an event, the screen-load event at the end of the method carries the answers
            // instead.
            if (event == null && getActivity() instanceof QuizLayoutActivity) {
                String quizAnswers = buildQuizSummary();
                if (!quizAnswers.isEmpty()) {
                    channelData.put(AnalyticsParam.QUIZ_ANSWERS, quizAnswers);
                    channelData.put(AnalyticsParam2.QUIZ_ANSWERS, quizAnswers);
                }

                tracker.trackEvent(
                        new AnalyticsEvent(layoutTitle, AnalyticsCategory.NAVIGATION, EventAction.LOAD_QUIZ, null, 0),
                        channelData
                );
            }
        } else if (layoutTitle != null && !layoutTitle.isEmpty()) {
            channelData.put(AnalyticsParam.PAGE_CATEGORY_VALUE, layoutTitle);
        }

        // MainActivity hosts and quiz screens never take this branch, so this second screen call
        // does not repeat the one in the quiz branch.
        if ((!(getActivity() instanceof MainActivity) && !(getActivity() instanceof QuizLayoutActivity)) &&
                !(layoutTitle != null && layoutTitle.contains("Question"))) {
            if (AbstractLoggingActivity.currentPage != null) {
                AbstractLoggingActivity.previousPage = AbstractLoggingActivity.currentPage;
            }
            AbstractLoggingActivity.currentPage = layoutTitle;
            tracker.trackScreen(getActivity(), layoutTitle);
        }

        if (event != null) {
            tracker.trackEvent(
                    new AnalyticsEvent(layoutTitle, AnalyticsCategory.NAVIGATION,
                            EventAction.LAYOUT_FRAGMENT_SCREEN_LOAD, null, 0),
                    channelData);
        }
    }

    /**
     * Starts one LayoutManager fetch per key in expandedLayouts. The responses can arrive in any
     * order, and each one is handled by onExpandedLayoutLoaded. The index is the position in the
     * key set and has no bearing on placement.
     */
    private void fetchExpandedLayouts() {
        for (int x = 0; x < expandedLayouts.keySet().toArray().length; ++x) {
            // The key set is converted to an array on each pass, and the key is read from that
            // array by position.
            final String key = (String) expandedLayouts.keySet().toArray()[x];
            final int index = x;

            final LayoutManager layoutManager = LayoutManager.getInstance();
            layoutManager.loadLayout(key, response -> onExpandedLayoutLoaded(key, index, response));
        }
    }

    private void onExpandedLayoutLoaded(String key, int index, JSONObject layout) {
        // Stores the fetched layout in its placeholder. With three keys, the first two responses
        // return early from the loop below, and the third passes it and renders.
        LayoutCellData dataHolder = (LayoutCellData)expandedLayouts.get(key);
        dataHolder.payload = layout;
        // Rendering is triggered once every inline layout has its payload. The
        // layoutRendered guard in renderLayout keeps later calls from drawing the layout again.
        for (Object holder : expandedLayouts.values()) {
            if (((LayoutCellData) holder).payload == null) {
                return;
            }
        }
        renderLayout(layoutJson, expandedLayouts);
    }

    /**
     * Draws layoutJson and the fetched inline payloads into layoutArea. It returns early without
     * an activity or when already rendered. It tracks image loading for the progress bar when the
     * layout has options, and wires place autocomplete on address fields.
     */
    private void renderLayout(final JSONObject layoutJson, final Map<String, LayoutCellData> layoutPayload) {
        logger.debug("Updating layout view");

        if (getActivity() == null) {
            logger.warn("Tried to update layout view without activity");
            return;
        }

        // Refreshed before the render guard, so even a skipped call updates the helper from the
        // current activity.
        if (getActivity() instanceof ContentSource) {
            this.fullscreenVideoHelper = Optional.of(((ContentSource) getActivity()).getFullscreenVideoHelper());
        } else {
            this.fullscreenVideoHelper = Optional.absent();
        }

        if (layoutRendered) {
            return;
        }
        layoutRendered = true;

        // Old cells are removed before drawing. A forced redraw therefore replaces the layout
        // instead of stacking a second copy.
        layoutArea.removeAllViews();
        progressBar.setVisibility(View.VISIBLE);

        MobileConfig config = MobileConfigManager.getInstance().getConfig();

        JSONObject layoutOptions = null;
        try {
            // A missing LayoutOptions entry parses as "{}". That gives a zero-length object and
            // takes the else branch that hides the progress bar.
            layoutOptions = new JSONObject(layoutJson.optString("LayoutOptions", "{}"));
        } catch (JSONException je) {
            logger.warnWithError("Failed to parse layout options", je);
        }

        CellStyle layoutStyle = new CellStyle(config, layoutOptions);

        layoutArea.setBackgroundColor(layoutStyle.getBackgroundColor());

        //Parse all the layout elements
        renderedLayout = CellLayoutRenderer.render(getActivity(), config, fullscreenVideoHelper, getEventTracker(), layoutArea, layoutJson, layoutPayload, this,  continueAsGuest, product);

        // Image tracking runs only once per fragment. After imagesLoaded is set, later renders
        // hide the progress bar at once.
        if (layoutOptions.length() > 0 && !imagesLoaded) {
            pendingImageCount = renderedLayout.getImages().size();

            // The same runnable counts both loads and failures, so a broken image still lets the
            // bar hide. With 3 images, the third callback brings the count to 0 and hides the bar.
            imageLoadListener = new Runnable() {
                @Override
                public void run() {
                    --pendingImageCount;
                    if (pendingImageCount <= 0 && progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                        imagesLoaded = true;
                    }
                }
            };

            // With no images no callback would ever fire, so the bar is hidden here.
            if(renderedLayout.getImages().size()==0) {
                progressBar.setVisibility(View.GONE);
            }

            for (NetworkImageView imageView : renderedLayout.getImages()) {
                imageView.setOnImageFailedListener(imageLoadListener);
                imageView.setOnImageLoadListener(imageLoadListener);
            }
        } else {
            progressBar.setVisibility(View.GONE);
        }

        // Place-enabled text fields route a picked suggestion into onAddressSelected, the same
        // method the verification dialog uses.
        if (!renderedLayout.getFormFields().isEmpty()) {
            for (FormInput formInput : renderedLayout.getFormFields()) {
                if (formInput instanceof TextFieldFormElement) {
                    TextFieldFormElement textFormElement = (TextFieldFormElement) formInput;
                    if (textFormElement.isPlacesEnabled())
                        textFormElement.setPlaceAutoCompleteListener((address, addressId) -> onAddressSelected(address, addressId));
                }
            }
        }
    }

    @Override
    public void onPause() {
        if (renderedLayout != null) {
            // Pairs with the resume loop in onResume so embedded WebViews stop their work while
            // the fragment is hidden.
            for (WebView view : renderedLayout.getWebViews()) {
                view.onPause();
            }
        }

        //Cancel outstanding API calls and asynchronous work.
        accountMgmtFacade.cancelAll();
        loyaltyFacade.cancelLoyalty();
        disposables.clear();

        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Undoes a registration with the application listener list. The application also calls
        // notifyListeners after profile and loyalty changes.
        CalvaFenApplication.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * Looks each view up only while its field is null. initLayout can run more than once with the
     * same root.
     */
    private void bindViews(View root) {
        if (this.progressBar == null) {
            this.progressBar = (SmoothProgressBar) root.findViewById(R.id.layout_progress_bar);
        }

        if (this.layoutArea == null) {
            this.layoutArea = (FrameLayout) root.findViewById(R.id.layoutArea);
        }
    }

    /**
     * Sets up the colors for the spinner. We use the primary button color for the most saturated segment, and a
     * more pastel color for the next one.
     */
    private void styleProgressBar() {
        MobileConfig config = MobileConfigManager.getInstance().getConfig();
        int defaultColor = config.getPrimaryButtonColor();

        int[] colorScheme = new int[4];

        float[] hsv = new float[3];
        Color.colorToHSV(defaultColor, hsv);
        colorScheme[0] = Color.HSVToColor(hsv);

        hsv[1] = (float) (hsv[1] * 0.7);
        hsv[2] = (float) Math.min(hsv[2] * 1.3, 255.0);
        colorScheme[1] = Color.HSVToColor(hsv);

        colorScheme[2] = 0xFFFFFFFF;
        colorScheme[3] = 0xFFCCCCCC;

        progressBar.setSmoothProgressDrawableColors(colorScheme);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * We got interrupted and are coming back. Try to bring the layout back to where it was.
     */
    public void resumeLayout() {
        CalvaFenApplication app = CalvaFenApplication.getInstance();

        // If the layout reload flag is set and a layout with interactive cells is already drawn, the render flag
        // is cleared so renderLayout below draws it again. The application flag itself is left set
        // here.
        if (app.layoutsNeedReload && layoutRendered) {
            if (renderedLayout != null && renderedLayout.hasInteractiveCells()) {
                layoutRendered = !app.layoutsNeedReload;
            }
        }

        // Reuses the inline payloads already fetched, so no network round trip is needed unless
        // layoutJson was cleared.
        if (layoutJson != null) {
            renderLayout(layoutJson, expandedLayouts);
        } else {
            loadLayout();
        }
    }

    /**
     * Reloads the layout now.
     */
    public void reloadLayout() {
        layoutRendered = false;
        if (layoutJson != null) {
            renderLayout(layoutJson, expandedLayouts);
        } else {
            loadLayout();
        }
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    /**
     * Button entry point for form cells. Guest checkout finishes at once. Otherwise every form
     * field is read. Inactive activatable inputs are activated and abort the submit, and checkbox,
     * username, loggable text answers and address parts are collected before routing.
     */
    @Override
    public void onAction(@Nullable ButtonConfig.Action action, final String screenName, final boolean saveForm) {
        if (renderedLayout == null) {
            return;
        }

        if (ButtonConfig.Action.CONTINUEGUEST == action) {
            // Closes the sign-in activity with the guest result code without touching any form.
            CalvaFenApplication.getInstance().pendingRefresh = false;
            getActivity().setResult(MerchantSignInActivity.RESULT_GUEST_CHECKOUT);
            getActivity().finish();
            return;
        }

        Map<String, Object> values = new HashMap<>();
        //Track fields that should be logged.
        Set<String> loggedFields = new HashSet<>();
        List<FormInput> formFields = renderedLayout.getFormFields();

        boolean shouldAbort = false;
        boolean shouldSaveCredentials = false;
        String username = null;

        final Map<Integer, CustomerAddressModel.Builder> addressFields = new HashMap<>();

        // The loop visits every field even after an abort, so all inactive inputs are activated in
        // a single press.
        for (FormInput formItem : formFields) {
            Map<String, Object> formValues = formItem.getValues();

            if (formItem instanceof ActivatableFormInput) {
                ActivatableFormInput inputItem = (ActivatableFormInput) formItem;

                if (!inputItem.isActive()) {
                    //If we haven't yet taken user input, set the flag saying that we're going to abort for the time being.
                    inputItem.activate();
                    shouldAbort = true;
                } else if (formValues != null) {
                    //If we got a value, deactivate the form element.
                    inputItem.deactivate();
                }
            }

            //Record all form values so the network tasks have them.
            if (formValues != null) {
                // Later fields with the same keys overwrite earlier ones in the combined values
                // map.
                values.putAll(formValues);
            }

            //If we have a checkbox and it's checked, remember it.
            if (formItem instanceof CheckboxFormElement) {
                CheckboxFormElement checkbox = (CheckboxFormElement) formItem;
                // Any checked checkbox counts, so the credentials flag is true if at least one
                // checkbox in the layout is checked.
                if (checkbox.isChecked()) {
                    shouldSaveCredentials = true;
                }
            }

            if (formItem instanceof TextFieldFormElement) {
                TextFieldFormElement textItem = (TextFieldFormElement) formItem;
                //Free-text answers are logged with their values.
                if ("TEXT".equalsIgnoreCase(textItem.getqAnswerType()) && !shouldAbort && formValues != null) {
                    loggedFields.addAll(formValues.keySet());
                }

                String candidateUsername = ((TextFieldFormElement) formItem).getUsername();
                // When several fields report a username, the last one in field order wins.
                if (candidateUsername != null) {
                    username = candidateUsername;
                }
            }

            //Detect any address-labeled fields and parse into Address field.
            final String fieldLabel = formItem.getGroupLabel();
            // Any field with a non-null group label gets a builder under its parsed address ID.
            // addAddressField only fills it when the label matches that ID's ADDRESS label.
            Integer addressId = AddressParser.parseAddressId(fieldLabel);
            if (addressFields.get(addressId) == null && fieldLabel != null) {
                addressFields.put(addressId, new CustomerAddressModel.Builder());
            }

            if (fieldLabel != null && addressFields.get(addressId) != null) {
                addAddressField(addressFields.get(addressId), formItem, addressId);
            }
        }

        if (shouldAbort) {
            ToastUtils.showToast(R.string.fill_in_required_fields);
            return;
        }

        // Stale pending state from an earlier, abandoned verification is dropped before a new
        // submit starts.
        clearAddressState();
        routeSubmit(addressFields, action, screenName, saveForm, username, shouldSaveCredentials, values, loggedFields);
    }

    /**
     * Sends the submission to address verification when there are address builders and the config
     * enables verification. Otherwise it clears pendingAction and runs the action. onVerified and
     * onAddressSelected call back into this method with the shrunken map.
     */
    private void routeSubmit(final Map<Integer, CustomerAddressModel.Builder> addressFields, @Nullable ButtonConfig.Action action, final String screenName, final boolean saveForm,
                             String username, boolean shouldSaveCredentials, Map<String, Object> values, Set<String> loggedFields) {

        if (!addressFields.isEmpty() && getConfig().hasVerifyAddress()) {
            showProgress();
            verifyAddresses(addressFields, action, screenName, saveForm, username, shouldSaveCredentials, values, loggedFields);
        } else {
            pendingAction = null;
            handleAction(action, screenName, saveForm, username, shouldSaveCredentials, values, loggedFields);
        }
    }

    /**
     * Verifies only the first remaining address. The entry is removed right after the call starts,
     * so when the callback re-enters routeSubmit with the same map, the next address is checked.
     * With two addresses: verify 1, remove 1, verified, verify 2, remove 2, verified, and the map
     * is empty so the action runs.
     */
    private void verifyAddresses(final Map<Integer, CustomerAddressModel.Builder> addressFields, @Nullable final ButtonConfig.Action action, final String screenName, final boolean saveForm,
                                 final String username, final boolean shouldSaveCredentials, final Map<String, Object> values, final Set<String> loggedFields) {
        //Dispatch address field resolutions sequentially to avoid racing on the fields set.
        Integer addressId = null;
        Iterator<Map.Entry<Integer, CustomerAddressModel.Builder>> it = addressFields.entrySet().iterator();
        if (!it.hasNext()) {
            return;
        }

        Map.Entry<Integer, CustomerAddressModel.Builder> entry = it.next();
        addressId = entry.getKey();

        // The verification callback can run after the entry has been removed from addressFields.
        // It therefore keeps the entry itself and uses entry.getKey() for the dialog.
        addressFacade.verifyAddress(entry.getValue().build(), getConfig(), new AddressManager.AddressVerifyCallback() {
            @Override
            public void onVerifyError(String error) {
                // A verification error drops the submission. No pending state is saved, so the
                // user has to press the button again.
                hideProgress();
                ToastUtils.showToast(error);
            }

            @Override
            public void onVerifyCorrected(List<CustomerAddressModel> possibleMatches, CustomerAddressModel bestMatch) {
                hideProgress();

                // A correction without candidates ends here, and neither the dialog nor the action
                // runs.
                if (possibleMatches == null || bestMatch == null) {
                    return;
                }

                // Saves the submission, including the remaining addresses, before showing the
                // dialog, so onAddressSelected can resume it.
                saveAddressState(addressFields, action, screenName, saveForm, username, shouldSaveCredentials, values, loggedFields);

                // The tag check keeps a second dialog from stacking if another correction arrives
                // while one is already shown.
                if (getChildFragmentManager().findFragmentByTag("VerifyAddressDialogFragment") == null) {
                    VerifyAddressDialogFragment.newInstance(entry.getKey(), bestMatch, possibleMatches).
                            show(getChildFragmentManager(), "VerifyAddressDialogFragment");
                }
            }

            @Override
            public void onVerified() {
                hideProgress();
                routeSubmit(addressFields, action, screenName, saveForm, username, shouldSaveCredentials, values, loggedFields);
            }
        });

        addressFields.remove(addressId);
    }

    /**
     * Stores everything needed to resume a submission after the user picks an address: the
     * unverified builders, action, target screen, flags, username, form values and logged field
     * names.
     */
    private void saveAddressState(final Map<Integer, CustomerAddressModel.Builder> addressFields, @Nullable ButtonConfig.Action action, final String screenName, final boolean saveForm,
                                  final String username, final boolean shouldSaveCredentials, final Map<String, Object> values, final Set<String> loggedFields) {
        //Copy first: the maps passed in may be the saved state itself.
        Map<Integer, CustomerAddressModel.Builder> addressCopy = new HashMap<>(addressFields);
        addressBuilders.clear();
        addressBuilders.putAll(addressCopy);

        pendingAction = action;
        pendingScreen = screenName;
        pendingCheckbox = shouldSaveCredentials;
        pendingSaveFlag = saveForm;
        pendingUsername = username;

        Map<String, Object> valuesCopy = new HashMap<>(values);
        formValues.clear();
        formValues.putAll(valuesCopy);

        pendingFields = loggedFields;
    }

    /**
     * Resets every pending field to empty. With pendingAction null, a later onAddressSelected from
     * place autocomplete only fills fields and resumes nothing.
     */
    private void clearAddressState() {
        addressBuilders.clear();

        pendingAction = null;
        pendingScreen = null;
        pendingCheckbox = false;
        pendingSaveFlag = false;
        pendingUsername = null;

        formValues.clear();

        pendingFields = null;
    }

    /**
     * When the user selects an address from the dialog, this function is called to populate the remaining fields in the form
     * with corrected values.
     */
    @Override
    public void onAddressSelected(CustomerAddressModel address, Integer addressId) {
        String addressLabel = "ADDRESS";
        if (addressId>0) {
            addressLabel += addressId;
        }

        for (FormInput formField : renderedLayout.getFormFields()) {
            String fieldLabel = formField.getGroupLabel();
            if (addressLabel.equalsIgnoreCase(fieldLabel)) {
                String fieldSublabel = formField.getGroupSublabel();
                String replacementValue = null;
                String formKey = formField.getField();

                if ("ADDRESSLINE1".equalsIgnoreCase(fieldSublabel)) {
                    replacementValue = address.getAddressLine1();
                } else if ("CITY".equalsIgnoreCase(fieldSublabel)) {
                    replacementValue = address.getCity();
                } else if ("STATE".equalsIgnoreCase(fieldSublabel)) {
                    replacementValue = address.getState();
                } else if ("POSTALCODE".equalsIgnoreCase(fieldSublabel)) {
                    replacementValue = address.getPostalCode();
                } else if ("COUNTRY".equalsIgnoreCase(fieldSublabel)) {
                    replacementValue = address.getCountry();
                } else if ("COUNTRYCODE".equalsIgnoreCase(fieldSublabel)) {
                    replacementValue = address.getCountryCode();
                } else if ("ADDRESSLINE2".equalsIgnoreCase(fieldSublabel)) {
                    if (address.getAddressLine2().isPresent()) {
                        replacementValue = address.getAddressLine2().get();
                    }
                }

                if (replacementValue != null) {
                    formValues.put(formKey, replacementValue);
                    formField.setValueAndDisplay(replacementValue);
                }
            }
        }


        // Resumes the saved submission with the corrected values. Any addresses still in
        // addressBuilders are verified next; if none remain, handleAction runs. Nothing is resumed
        // when no submission is pending.
        if (pendingAction != null) {
            routeSubmit(addressBuilders, pendingAction, pendingScreen, pendingSaveFlag, pendingUsername, pendingCheckbox, formValues, pendingFields);
        }
    }

    /**
     * Copies one field's value into the builder when the field belongs to the address group for
     * addressId, choosing the setter by sublabel. Fields with no value or an unknown sublabel
     * leave the builder unchanged.
     */
    private CustomerAddressModel.Builder addAddressField(CustomerAddressModel.Builder builder, FormInput inputItem, Integer addressId) {
        String addressLabel = "ADDRESS";
        if (addressId>0) {
            addressLabel += addressId;
        }

        String fieldSublabel = inputItem.getGroupSublabel();
        Object userValue = inputItem.getValue();
        if (addressLabel.equalsIgnoreCase(inputItem.getGroupLabel()) && userValue != null) {
            String inputString = userValue.toString();

            if ("ADDRESSLINE1".equalsIgnoreCase(fieldSublabel)) {
                builder.setAddressLine1(inputString);
            } else if ("CITY".equalsIgnoreCase(fieldSublabel)) {
                builder.setCity(inputString);
            } else if ("STATE".equalsIgnoreCase(fieldSublabel)) {
                builder.setState(inputString);
            } else if ("POSTALCODE".equalsIgnoreCase(fieldSublabel)) {
                builder.setPostalCode(inputString);
            } else if ("COUNTRY".equalsIgnoreCase(fieldSublabel)) {
                builder.setCountry(inputString);
            } else if ("COUNTRYCODE".equalsIgnoreCase(fieldSublabel)) {
                builder.setCountryCode(inputString);
            } else if ("ADDRESSLINE2".equalsIgnoreCase(fieldSublabel)) {
                builder.setAddressLine2(inputString);
            }
        }

        return builder;
    }

    /**
     * Dispatches the submitted values by action. Most branches show the progress bar and call a
     * service whose success and error callbacks hide it again. A null action does nothing.
     */
    private void handleAction(@Nullable ButtonConfig.Action action, final String screenName, final boolean saveForm, String username, boolean shouldSaveCredentials, Map<String, Object> values, Set<String> loggedFields) {
        if (action == null) {
            // Oops, nothing to do.
            return;
        }

        switch (action) {
            case SIGNUP: {
                showProgress();

                // The argument title wins. LayoutName from the JSON is only the fallback here,
                // which is the opposite order from getLayoutName.
                String customTitle = this.layoutTitle;

                if (customTitle == null) {
                    try {
                        customTitle = layoutJson.getString("LayoutName");
                    } catch (JSONException ignored) {}
                }

                CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(
                        new AnalyticsEvent(customTitle, AnalyticsCategory.NAVIGATION, EventAction.SIGN_UP, null, 0));

                // The sign-up result carries SIGN_UP_COMPLETE_CHECKBOX when a checkbox was ticked
                // and null otherwise, and the auth listener receives it as subaction.
                EventAction completeEvent = null;
                if (shouldSaveCredentials) {
                    completeEvent = EventAction.SIGN_UP_COMPLETE_CHECKBOX;
                }

                final EventAction resultEvent = completeEvent;
                accountMgmtFacade.register(values, result -> onLoginComplete(action, resultEvent, result), new ErrorListener() {
                    @Override
                    public void onApiError(ApiResponse errorResponse) {
                        // Handle if the API call is failed
                        onFailure(errorResponse);
                    }

                    @Override
                    public void onFailure(ApiResponse errorResponse) {
                        hideProgress();
                        ToastUtils.showToast(errorResponse.getErrorMessage());
                    }
                });
                break;
            }
            case LOGIN:
                // Login needs a device installation ID. Without one the toast is shown and no
                // request is made.
                if(DeviceRegistrar.getInstallationId()==null || DeviceRegistrar.getInstallationId().isEmpty()) {
                    ToastUtils.showToast(R.string.ui_login_after_install);
                    hideProgress();
                    break;
                }

                showProgress();

                Response.Listener<LoginResponse> loginCallback = new Response.Listener<LoginResponse>() {
                    @Override
                    public void onResponse(LoginResponse result) {
                        onLoginSuccess(result);
                    }

                    private void onLoginSuccess(LoginResponse result) {
                        hideProgress();

                        // Hide keyboard after login
                        AppUtils.hideKeyboard(getActivity());

                        // Offer fingerprint enrollment when auto login is off and the device supports it.
                        if(!getConfig().isAutoLogin() && fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints()) {
                            if(getActivity()!=null) {
                                View dlgView = View.inflate(getActivity(), R.layout.dialog_fingerprint_enrollment, null);

                                new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                                        .setPositiveButton(R.string.fingerprint_enrollment_confirm,
                                                (dialog1, which) -> onFingerprintAccepted(result, dialog1, which))
                                        .setNegativeButton(R.string.fingerprint_enrollment_cancel,
                                                (dialog1, which) -> onFingerprintDeclined(result, dialog1, which))
                                        .setView(dlgView)
                                        .setCancelable(false)
                                        .show();
                            }
                        } else {
                            finishLogin(getConfig().isAutoLogin(), result);
                        }
                    }

                    private void onFingerprintAccepted(LoginResponse result, DialogInterface dialog, int which) {
                        AppPreferences.setFlag(AppPreferences.ConfigKey.IS_FINGERPRINT_ENROLLED, true);
                        finishLogin(true, result);
                    }

                    private void onFingerprintDeclined(LoginResponse result, DialogInterface dialog, int which) {
                        finishLogin(false, result);
                    }

                    private void finishLogin(boolean saveCredentials, LoginResponse result) {
                        CalvaFenApplication.getInstance().setForceRefresh(false);
                        // Form values are serialized to JSON and stored with the username only
                        // when saving was chosen. The login response is applied whether or not
                        // credentials are saved.
                        String formValue = (new Gson()).toJson(values);
                        if (formValue != null && !formValue.isEmpty()) {
                            if (saveCredentials) {
                                AccountHelper.saveCredentials(username, formValue, true);
                            }
                        }
                        AccountHelper.applyLoginResponse(result);
                        onLoginForward(result, action);
                    }
                };

                accountMgmtFacade.login(values, loginCallback, new ErrorListener() {
                    @Override
                    public void onApiError(ApiResponse errorResponse) {
                        // Handle if the API call is failed
                        hideProgress();
                        ToastUtils.showToast(errorResponse.getErrorMessage());
                    }

                    @Override
                    public void onFailure(ApiResponse errorResponse) {
                        // Failures take the same path as API errors, so both show the server
                        // message and hide the bar.
                        onApiError(errorResponse);
                    }
                });

                break;
            case COMPLETEPROFILE: {
                showProgress();

                // Uses the login call, and the result goes to the auth listener with no subaction.
                accountMgmtFacade.login(values, result -> onAuthComplete(action, result), new ErrorListener() {
                    @Override
                    public void onApiError(ApiResponse errorResponse) {
                        // Handle if the API call is failed
                        onFailure(errorResponse);
                    }

                    @Override
                    public void onFailure(ApiResponse errorResponse) {
                        hideProgress();
                        ToastUtils.showToast(errorResponse.getErrorMessage());
                    }
                });

            }
            break;
            case FORGOTPASSWORD:
                showProgress();

                // Uses the default ErrorListener, so a failure hides the bar without a message
                // while an API error shows one.
                accountMgmtFacade.forgotPassword(values, result -> onForgotPasswordResponse(action, result), new ErrorListener());
                break;
            case REDEEMPOINTS:

                // Redemption needs a session token. Without one a toast is shown and no spinner
                // appears.
                if (!AccountHelper.getSessionTokenOptional().isPresent()) {
                    ToastUtils.showToast(R.string.feature_login_must_login_err);
                    return;
                }

                showProgress();

                loyaltyFacade.redeemLoyaltyPoints(AccountHelper.getSessionTokenOptional().get(), values,
                        result -> onRedeemResponse(result), new ErrorListener());
                break;
            case QUIZCONTINUE: {
                // Stores this page's answers in the current tracking data before collecting
                // analytics and opening the next screen given as a deep link in screenName.
                saveQuizAnswers(values, loggedFields);
                Map<Object, Object> channelData = new HashMap<>();

                channelData.putAll(collectQuizAnswers());
                channelData.put(AnalyticsParam.PAGE_CATEGORY_VALUE, getLayoutName());

                CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(new AnalyticsEvent(getLayoutName(),
                        AnalyticsCategory.NAVIGATION,
                        EventAction.CONTINTUE_QUIZ, null, 0),
                        channelData);

                Uri continueIntentUrl = Uri.parse(screenName);
                startActivity(DeepLink.parse(continueIntentUrl).createIntent(getActivity()));

                break;
            }
            case QUIZSUBMIT:
                // Add remaining fields to answer map
                saveQuizAnswers(values, loggedFields);
                QuizResponse currentQuiz = CalvaFenApplication.getInstance().getCurrentTrackingData();
                // The exit layout only saves the profile. Other layouts first copy the values into
                // the current quiz, where an unknown key adds an empty QuestionResponse and a Pair
                // value keeps its second part as other text.
                if (!layoutId.equalsIgnoreCase(MobileConfigManager.getInstance().getConfig().getQuizExitLayoutId())) {
                    for (String key : values.keySet()) {
                        if(currentQuiz.getAnswersByQuestion().containsKey(key)){
                            QuestionResponse questionResponse = currentQuiz.getAnswersByQuestion().get(key);

                            if(values.get(key) instanceof androidx.core.util.Pair) {
                                questionResponse.setOtherText((String) ((androidx.core.util.Pair) values.get(key)).second);
                            } else {
                                questionResponse.setOtherText(values.get(key).toString());
                            }
                        } else {
                            QuestionResponse newQuestionResponse =
                                    new QuestionResponse(key, "");
                            currentQuiz.getAnswersByQuestion().put(newQuestionResponse.getQuestionId(), newQuestionResponse);
                        }
                    }

                    // Single page quizzes skip the continue event here.
                    if (!(getArguments() == null ? new Bundle() : getArguments()).getBoolean(ARG_SINGLE_PAGE_QUIZ, false)) {
                        Map<Object, Object> channelData = new HashMap<>();

                        channelData.putAll(collectQuizAnswers());
                        channelData.put(AnalyticsParam.PAGE_CATEGORY_VALUE, this.getLayoutName());

                        CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(new AnalyticsEvent(this.getLayoutName(),
                                AnalyticsCategory.NAVIGATION,
                                EventAction.CONTINTUE_QUIZ, null, 0),
                                channelData);
                    }

                    // Update Quiz Profile with current answers.
                    QuizResponse quizResponsePending = CalvaFenApplication.getInstance().getTrackingData(quizId);
                    for (QuestionResponse questionResponse : quizResponsePending.getAnswersByQuestion().values()) {
                        currentQuiz.mergeAnswer(questionResponse.getQuestionId(), questionResponse);
                    }
                }

                saveQuizProfile(currentQuiz.getAnswersByQuestion(), screenName);
                break;
            case HOME:
                goHome();
                break;
            case STARTCHATFROMQUIZ:
                showProgress();

                // Sends the session token or an empty one, the tier name, the form values and the
                // current quiz to open a conversation. Both error kinds show the same style error
                // message.
                conversationFacade.createStyleRequest(AccountHelper.getSessionTokenOrEmpty(), AccountHelper.getLoyaltyTierName(),
                        values, CalvaFenApplication.getInstance().getCurrentTrackingData(), this.getResources(), response -> onConversationStarted(response), new ErrorListener() {
                            @Override
                            public void onApiError(ApiResponse errorResponse) {
                                hideProgress();
                                ToastUtils.showToast(R.string.style_message_error);
                            }

                            @Override
                            public void onFailure(ApiResponse errorResponse) {
                                hideProgress();
                                ToastUtils.showToast(R.string.style_message_error);
                            }
                        });
                break;
            case LOYALTYLOOKUP:
                showProgress();
                loyaltyFacade.lookupLoyalty(values, result -> onLoyaltyProfileSaved(result), new ErrorListener());
                break;
            case PROFILEPICKER:
                //Request permission to use the camera.
                requestCameraPermission(100);
                break;
            case RESETPASSWORD:
                // Without a session token these account branches return silently: no toast and no
                // spinner.
                if (!AccountHelper.getSessionTokenOptional().isPresent()) {
                    return;
                }

                showProgress();
                accountMgmtFacade.changePassword(AccountHelper.getSessionTokenOptional().get(), values, result -> onPasswordResetDone(result), new ErrorListener());
                break;
            case SAVEPROFILE:
                if (!AccountHelper.getSessionTokenOptional().isPresent()) {
                    return;
                }

                showProgress();
                accountMgmtFacade.updateProfile(values, result -> onProfileUpdated(result), new ErrorListener());
                break;
            case LOYALTYPREFERENCEUPDATE:
                if (!AccountHelper.getSessionTokenOptional().isPresent()) {
                    return;
                }

                showProgress();

                accountMgmtFacade.fetchLoyalty(AccountHelper.getSessionTokenOptional().get(), values,
                        result -> onLoyaltyLoaded(result), new ErrorListener());
                break;
            case EMAILSIGNUP:
                showProgress();
                accountMgmtFacade.subscribeNewsletter(values, result -> onNewsletterSignup(result), new ErrorListener());
                break;
            case SIGNUPONLY:
                showProgress();
                // Unlike SIGNUP, a successful registration here only toasts and, when the form
                // asks for it, clears the fields. The login response is not applied.
                accountMgmtFacade.register(values, result -> onSignupComplete(saveForm, result), new ErrorListener() {
                    @Override
                    public void onApiError(ApiResponse errorResponse) {
                        // Handle if the API call is failed
                        onFailure(errorResponse);
                    }

                    @Override
                    public void onFailure(ApiResponse errorResponse) {
                        hideProgress();
                        ToastUtils.showToast(errorResponse.getErrorMessage());
                    }
                });

                break;
            case SUBMITREVIEW:
                if (product == null) {
                    return;
                }

                showProgress();
                // Anonymous reviews are allowed: a missing token or email is sent as an empty
                // string.
                productReviewFacade.submitReview(values, AccountHelper.getSessionTokenOptional().isPresent()
                        ? AccountHelper.getSessionTokenOptional().get() : "", !TextUtils.isEmpty(AccountHelper.getCustomerEmail())
                        ? AccountHelper.getCustomerEmail() : "", product.getProductID(), result -> onReviewSubmitted(result), new ErrorListener() {
                    @Override
                    public void onApiError(ApiResponse errorResponse) {
                        onFailure(errorResponse);
                    }

                    @Override
                    public void onFailure(ApiResponse errorResponse) {
                        hideProgress();
                        ToastUtils.showToast(errorResponse.getErrorMessage());
                    }
                });
                break;
            default:
                hideProgress();
                break;
        }
    }

    /**
     * Applies the new session, reports the result with its sign-up subaction and then asks for a
     * forced refresh. finishLogin, by contrast, turns forced refresh off.
     */
    private void onLoginComplete(@Nullable ButtonConfig.Action action, EventAction resultEvent, LoginResponse result) {
        hideProgress();

        // Hide keyboard after signup
        AppUtils.hideKeyboard(getActivity());

        AccountHelper.applyLoginResponse(result);
        notifyAuthListener(result, action, resultEvent);
        CalvaFenApplication.getInstance().setForceRefresh(true);
    }

    private void onAuthComplete(@Nullable ButtonConfig.Action action, LoginResponse result) {
        hideProgress();
        AccountHelper.applyLoginResponse(result);

        onLoginForward(result, action);
    }

    /**
     * The server message is preferred over the generic success text. The listener gets a null
     * login result because no session exists.
     */
    private void onForgotPasswordResponse(@Nullable ButtonConfig.Action action, ForgotPasswordResponse result) {
        if (result != null && !TextUtils.isEmpty(result.getMessage())) {
            ToastUtils.showToast(result.getMessage());
        } else {
            ToastUtils.showToast(R.string.reset_password_success);
        }
        // Hide the spinner
        hideProgress();
        // Reflect that password reset was executed.
        onLoginForward(null, action);
    }

    /**
     * A null result only hides the bar. A successful one updates the loyalty profile, refetches
     * this layout from scratch and flags the other fragments' layouts for reload through the
     * application listeners.
     */
    private void onRedeemResponse(final LoyaltyResponse result) {
        if (result != null) {
            ToastUtils.showToast(R.string.loyalty_success_redeeming);

            if (loyaltyListener != null) {
                loyaltyListener.onLoyaltyRedeemed(result);
            }
            // Update profile
            if (result.getLoyaltyProfile() != null) {
                CalvaFenApplication.getInstance().setLoyaltyProfile(Optional.of(result.getLoyaltyProfile()));
            }

            //Reload the layout from scratch.
            layoutJson = null;
            reloadLayout();

            CalvaFenApplication app = CalvaFenApplication.getInstance();
            app.layoutsNeedReload = true;
            app.notifyListeners();
            app.setAnalyticsEnabled(true);
        }

        hideProgress();
    }

    /**
     * Opens the message center for the new conversation and finishes this screen. The current
     * tracking data is cleared and a null tracking entry is added, so the quiz state does not
     * carry over.
     */
    private void onConversationStarted(ConversationResponse response) {
        hideProgress();

        // Launch the message center for the new conversation
        MessageCenterLink messageCenterUrl = new MessageCenterLink(response.getConversationId());
        startActivity(messageCenterUrl.createIntent(getContext()));
        getActivity().finish();

        CalvaFenApplication.getInstance().setTrackingData(null);
        CalvaFenApplication.getInstance().addTrackingData((QuizResponse) null);
    }

    /**
     * Stores the looked-up loyalty profile and ID and replaces the mobile config when the response
     * carries one; a config that fails to parse is ignored. The app rater and listeners are then
     * refreshed, and MainActivity rebuilds its drawer while any other host finishes.
     */
    private void onLoyaltyProfileSaved(final LoyaltyProfileModel result) {
        // Hide the spinner
        hideProgress();

        // Hide the keyboard
        if (getActivity() != null) {
            AppUtils.hideKeyboard(getActivity());
        }

        if (result != null) {
            CalvaFenApplication.getInstance().setLoyaltyProfile(Optional.of(result));
            AppPreferences.setConfigString(AppPreferences.ConfigKey.LOYALTY_ID, result.getLoyaltyId());
        }

        // Update Main Config
        JsonObject mobileConfigJson = result != null ? result.getMobileConfig() : null;
        if (mobileConfigJson != null) {
            try {
                JSONObject json = new JSONObject(mobileConfigJson.toString());
                MobileConfigManager.getInstance().saveConfig(json);
            } catch (JSONException e) {

            }
        }

        CalvaFenApplication.getInstance().configureAppRater(getConfig());
        CalvaFenApplication.getInstance().setAnalyticsEnabled(true);
        CalvaFenApplication.getInstance().notifyListeners();

        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setupDrawer();
        } else if (getActivity() != null) {
            getActivity().finish();
        }

        ToastUtils.showToast(R.string.loyalty_profile_saved);
    }

    private void onPasswordResetDone(Void result) {
        // Hide the spinner
        hideProgress();
        ToastUtils.showToast(R.string.password_reset_success);
    }

    /**
     * The customer ID of the updated profile also becomes the application's loyalty ID.
     */
    private void onProfileUpdated(final UpdateProfileResponse result) {
        if (result.getProfile() != null) {
            CalvaFenApplication app = CalvaFenApplication.getInstance();
            app.setCustomerProfile(Optional.of(result.getProfile()));
            app.setLoyaltyId(Optional.of(result.getProfile().getCustomerId()));
            app.notifyListeners();
            app.setAnalyticsEnabled(true);
        }

        if (!TextUtils.isEmpty(result.getMessage())) {
            ToastUtils.showToast(result.getMessage());
        } else {
            ToastUtils.showToast(R.string.profile_update_success);
        }
        // Hide the spinner
        hideProgress();
    }

    private void onLoyaltyLoaded(final LoyaltyResponse result) {
        // Update loyalty profile
        if (result != null && result.getLoyaltyProfile() != null) {
            CalvaFenApplication.getInstance().setLoyaltyProfile(Optional.of(result.getLoyaltyProfile()));
        }
        ToastUtils.showToast(R.string.loyalty_profile_success);
        // Hide the spinner
        hideProgress();
    }

    private void onNewsletterSignup(Void result) {
        // Hide the spinner
        hideProgress();
        ToastUtils.showToast(R.string.newletter_signup_successfully);
    }

    /**
     * The form is only cleared when the button config asked to save the form.
     */
    private void onSignupComplete(boolean saveForm, LoginResponse result) {
        // Hide the spinner
        hideProgress();
        ToastUtils.showToast(R.string.signup_successfully);

        //Clear the form on successful sign up
        if (saveForm) {
            resetFormElements();
        }
    }

    private void onReviewSubmitted(SubmitReviewResponse result) {
        // Got response -> hide the progress bar
        hideProgress();

        // Only an accepted review closes the screen. A rejected one keeps the form so the user can
        // retry.
        if (result.getReviewSubmitted()) {
            ToastUtils.showToast(R.string.ui_submit_review_success);

            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            ToastUtils.showToast(R.string.ui_submit_review_error);
        }
    }

    /**
     * With camera permission granted the chooser opens at once. Otherwise a dialog lets the user
     * request the permission, which continues in onRequestPermissionsResult, or pick from the
     * gallery only, with the same request code.
     */
    private void requestCameraPermission(int requestCode) {
        int permissionCheck = androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            launchImagePicker(requestCode);
        } else {
            new androidx.appcompat.app.AlertDialog.Builder(getActivity()).
                    setMessage(R.string.camera_permissions_profile).
                    setPositiveButton(R.string.camera_permissions_profile_okay,
                            (dialog, which) -> requestCameraPermissionFromDialog(requestCode, dialog, which)).
                    setNegativeButton(R.string.camera_permissions_profile_image_picker,
                            (dialog, which) -> launchImagePickerFromDialog(requestCode, dialog, which)).
                    create().show();
        }
    }

    private void requestCameraPermissionFromDialog(int requestCode, DialogInterface dialog, int which) {
        requestPermissions(new String[]{Manifest.permission.CAMERA}, requestCode);
    }

    /**
     * The gallery-only pick returns through onActivityResult under the original request code, so a
     * camera request still goes on to cropping.
     */
    private void launchImagePickerFromDialog(int requestCode, DialogInterface dialog, int which) {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickPhoto, requestCode);
    }

    /**
     * Clears all form elements of the layout.
     */
    private void resetFormElements() {
        List<FormInput> fieldList = renderedLayout.getFormFields();
        for (FormInput field : fieldList) {
            field.clear();
        }
    }

    /**
     * Opens a chooser between the gallery and a camera capture that writes into a new file shared
     * through the FileProvider. If the file cannot be created, only the gallery pick is offered.
     */
    private void launchImagePicker(int requestCode) {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        Intent takePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = null;
        try {
            photoFile = createImageFile();
        } catch (Exception e) {
            logger.errorWithException("Failed to create photo", e);
        }

        if (photoFile != null) {
            // Replaces the file Uri that createImageFile stored, so a capture without result data
            // falls back to this content Uri.
            photoUri = FileProvider.getUriForFile(getActivity(),
                    getString(R.string.AUTHORITY_PROFILE_FILE_PROVIDER), photoFile);
            takePhoto.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        } else {
            takePhoto = null;
        }

        if (takePhoto == null) {
            startActivityForResult(pickPhoto, requestCode);
        } else {
            Intent chooserIntent = Intent.createChooser(pickPhoto, getString(R.string.profile_image_chooser));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{takePhoto});
            startActivityForResult(chooserIntent, requestCode);
        }
    }

    /**
     * Creates an image file that we can write to to store photos from the camera.
     *
     * @return the created file
     * @throws IOException
     */
    private File createImageFile() throws IOException {
        // timeStamp - images need unique IDs
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";

        // Get the app's photo directory
        File storageDir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        File image = File.createTempFile(imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */);

        // Overwrites photoUri as a side effect. In startCrop this file is the crop output, which
        // makes it the fallback for the crop result.
        photoUri = Uri.fromFile(image);
        return image;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the two picker request codes are handled, and only on a grant. A denial closes the
        // flow without a message.
        if ((requestCode == REQUEST_CAMERA_IMAGE || requestCode == REQUEST_GALLERY_IMAGE) &&
                grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            launchImagePicker(requestCode);
        }
    }

    /**
     * Collect quiz answers - add all answers to global tracking data.
     */
    private void saveQuizAnswers(Map<String, Object> values, Set<String> loggedFields) {
        Map<String, QuestionResponse> quizAnswers = CalvaFenApplication.getInstance().getCurrentTrackingData().getAnswersByQuestion();

        for (String key : values.keySet()) {
            QuestionResponse questionResponse = quizAnswers.get(key);
            if (questionResponse == null) {
                questionResponse = new QuestionResponse(key, "");
                quizAnswers.put(questionResponse.getQuestionId(), questionResponse);
            }

            if (loggedFields.contains(key)) {
                if (values.get(key) instanceof androidx.core.util.Pair) {
                    androidx.core.util.Pair entry = (androidx.core.util.Pair) values.get(key);
                    questionResponse.addAnswer((String) entry.first, (String) entry.second);
                    questionResponse.setOtherText((String) entry.second);
                } else {
                    questionResponse.setOtherText(values.get(key).toString());
                }
            } else {
                questionResponse.setOtherText(values.get(key).toString());
            }
        }
    }

    /**
     * Navigates to the given screen after a quiz step and sends the matching analytics event.
     */
    private void handleLayoutNavigation(String screenName, Map<Object, Object> adobeData) {
        Uri screenURI = Uri.parse(screenName);
        final String ae = screenURI.getQueryParameter("ae");
        EventAction eventId = null;
        Map<Object, Object> channelData = new HashMap<>();

        if (!screenName.isEmpty() && !screenName.endsWith("/home")) {
            if (screenName.endsWith("/back")) {
                eventId = singlePageQuiz ? EventAction.SAVE_EXIT_QUIZ : EventAction.BACK_QUIZ;
                CalvaFenApplication.getInstance().layoutsNeedReload = true;
                getActivity().finish();
            } else {
                DeepLink deepLink = DeepLink.parse(Uri.parse(screenName));
                startActivity(deepLink.createIntent(getActivity()));
                channelData.put(AnalyticsParam.PAGE_CATEGORY_VALUE, getLayoutName());

                if (adobeData != null) {
                    channelData.putAll(adobeData);
                }

                getEventTracker().trackEvent(new AnalyticsEvent(getLayoutName(),
                        AnalyticsCategory.NAVIGATION,
                        EventAction.SAVE_EXIT_QUIZ, null, 0),
                        channelData);
            }
        } else {
            channelData.put(AnalyticsParam.PAGE_CATEGORY_VALUE, getLayoutName());
            goHome();
            eventId = EventAction.EXIT_QUIZ;
        }

        // The "ae" query parameter, when present, is attached as the events tag to the event sent
        // at the end.
        if (ae != null) {
            channelData.put(AnalyticsParam.EVENTS_TAG, ae);
        }

        if (eventId != null) {
            getEventTracker().trackEvent(
                    new AnalyticsEvent(this.getLayoutName(),
                            AnalyticsCategory.NAVIGATION,
                            eventId, null, 0),
                    channelData);
        }
    }

    /**
     * @return - the name from the layout JSON, or the title passed into the arguments.
     */
    private String getLayoutName() {
        String layoutName = layoutTitle;
        try {
            if (layoutJson != null) {
                layoutName = layoutJson.getString("LayoutName");
            }
        } catch (JSONException ignored) {
        }
        return layoutName;
    }

    /**
     * Returns analytics tags for the current quiz page. Each known answer of each question becomes
     * "StyleQuiz;<question>_<answer>", and a form value under the question's ID adds
     * "StyleQuiz;<question>_OTHER" and is stored as the custom answer. Entries are joined by
     * commas. Question q1 with answers a and b gives "StyleQuiz;q1_a,StyleQuiz;q1_b".
     */
    private Map<Object, Object> collectQuizAnswers() {
        Map<Object, Object> analyticsTags = new HashMap<>();
        if (renderedLayout == null) {
            return analyticsTags;
        }

        // Add remaining fields to answer map
        Map<Object, Object> formFieldValues = new HashMap<>();
        for (FormInput formField : renderedLayout.getFormFields()) {
            Map<String, Object> entry = formField.getValues();

            if (entry == null) {
                continue;
            }

            //If this is an ActivatableInput, finalize the value.
            if (formField instanceof ActivatableFormInput) {
                ((ActivatableFormInput) formField).deactivate();
            }

            formFieldValues.putAll(entry);

        }

        StringBuilder quizAnswers = new StringBuilder();

        //Go through the known quiz question IDs and look for corresponding values in the form fields.
        for (Map.Entry<String, QuestionResponse> entry : renderedLayout.getQuestionResponses().entrySet()) {
            QuestionResponse entryResponse = entry.getValue();

            if (entryResponse != null) {
                for (String knownAnswerId : entryResponse.getKnownAnswerIds()) {
                    quizAnswers.append("StyleQuiz;")
                            .append(entryResponse.getQuestionId()).append('_')
                            .append(knownAnswerId).append(',');
                }
            }

            final Object otherValue = formFieldValues.get(entryResponse.getQuestionId());
            if (otherValue != null) {
                quizAnswers.append("StyleQuiz;")
                        .append(entryResponse.getQuestionId()).append('_')
                        .append("OTHER").append(',');
                // With several free-text answers on one page, only the last one in map order is
                // kept.
                analyticsTags.put(AnalyticsParam2.CUSTOM_QUIZ_ANSWERS, otherValue);
            }
        }

        // Remove trailing comma
        String quizAnswerList = quizAnswers.toString();
        // Every entry is appended with a trailing comma, so one final comma is cut off.
        if (quizAnswerList.length() > 0 && ",".equalsIgnoreCase(quizAnswerList.substring(quizAnswerList.length() - 1, quizAnswerList.length()))) {
            quizAnswerList = quizAnswerList.substring(0, quizAnswerList.length() - 1);
        }

        if (!quizAnswerList.isEmpty()) {
            analyticsTags.put(AnalyticsParam.QUIZ_ANSWERS, quizAnswerList);
            analyticsTags.put(AnalyticsParam2.QUIZ_ANSWERS, quizAnswerList);
        }

        return analyticsTags;
    }

    /**
     * Same format as collectQuizAnswers but built from selected answer IDs, with no OTHER entries.
     * A page with no selections returns "", and logScreenView then leaves out the answer tags.
     */
    private String buildQuizSummary() {
        StringBuilder quizAnswers = new StringBuilder();

        for (Map.Entry<String, QuestionResponse> entry : renderedLayout.getQuestionResponses().entrySet()) {
            QuestionResponse entryResponse = entry.getValue();

            if (entryResponse != null) {
                //Walk over all the selected answer IDs and append them.
                for (String answerId : entryResponse.getSelectedAnswerIds()) {
                    quizAnswers.append("StyleQuiz;")
                            .append(entryResponse.getQuestionId()).append('_')
                            .append(answerId).append(',');
                }
            }
        }

        String quizAnswerList = quizAnswers.toString();
        if (quizAnswerList.length() > 0 && ",".equalsIgnoreCase(quizAnswerList.substring(quizAnswerList.length() - 1, quizAnswerList.length()))) {
            quizAnswerList = quizAnswerList.substring(0, quizAnswerList.length() - 1);
        }

        return quizAnswerList;
    }

    private void goHome() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // CLEAR_TOP brings an existing MainActivity forward and removes the screens above it, and
        // this activity is finished as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Error listener for the API calls of this fragment: shows the error message and hides the spinner.
     */
    public class ErrorListener extends ApiCallback {

        @Override
        public void onApiError(ApiResponse errorResponse) {
            ToastUtils.showToast(errorResponse.getErrorMessage());
            hideProgress();
        }

        @Override
        public void onFailure(ApiResponse errorResponse) {
            hideProgress();
        }
    }

    private void onLoginForward(LoginResponse result, ButtonConfig.Action action) {
        notifyAuthListener(result, action, null);
    }

    private void notifyAuthListener(LoginResponse result, ButtonConfig.Action action, EventAction resultEvent) {
        AuthResultListener listener = authListener;
        if (listener != null) {
            listener.onAuthResult(result, action, resultEvent);
        }
    }

    /**
     * Implemented by the host activity to react to sign-up, login, complete-profile and
     * forgot-password results. The result is null for forgot-password, and subaction is set only
     * for SIGNUP.
     */
    public interface AuthResultListener {
        /**
         * Called when an authentication action finished.
         */
        void onAuthResult(@Nullable LoginResponse result, ButtonConfig.Action action, EventAction subaction);
    }

    /**
     * Receives the source Uri of a gallery image once its profile upload has started.
     */
    public interface ImageUriListener {
        void onImageUri(Uri result);
    }

    /**
     * Sends every answer in the map as the quiz response for the current loyalty ID. A missing
     * quizId is taken from the current tracking data and stays in the field. Without a loyalty ID
     * only a toast is shown. Both error kinds hide the bar and show the save error.
     */
    private void submitQuiz(Map<String, QuestionResponse> quizAnswerMap, String loadingLabel, Response.Listener<QuizResponse> listener) {
        List<QuestionResponse> quizResponses = new ArrayList<QuestionResponse>(quizAnswerMap.values());

        if (TextUtils.isEmpty(quizId)) {
            //Load from the global tracking data.
            quizId = CalvaFenApplication.getInstance().getCurrentTrackingData().getQuizId();
        }

        if (CalvaFenApplication.getInstance().getLoyaltyId().isPresent()) {
            showProgressWithLabel(loadingLabel);
            quizFacade.submitQuizResponse(CalvaFenApplication.getInstance().getLoyaltyId().get(), quizId, quizResponses,
                    result -> finishQuizSave(listener, result),
                    new ApiCallback() {
                        @Override
                        public void onApiError(ApiResponse errorResponse) {
                            showError();
                        }

                        @Override
                        public void onFailure(ApiResponse errorResponse) {
                            showError();
                        }

                        private void showError() {
                            // Hide the spinner
                            hideProgress();
                            ToastUtils.showToast(R.string.save_quiz_profile_error);
                        }
                    });
        } else {
            ToastUtils.showToast(R.string.feature_login_must_login_err);
        }
    }

    private void finishQuizSave(Response.Listener<QuizResponse> listener, QuizResponse result) {
        // Got response -> hide the progress bar
        hideProgress();
        listener.onResponse(result);
    }

    /**
     * After a successful save the indexed response is added to the tracking data, and navigation
     * then continues from screenName with the page's answer tags. A null response skips storing
     * but still navigates.
     */
    private void saveQuizProfile(Map<String, QuestionResponse> quizAnswerMap, final String screenName) {
        submitQuiz(quizAnswerMap, getResources().getString(R.string.save_profile_loading_label), new Response.Listener<QuizResponse>() {
            @Override
            public void onResponse(QuizResponse result) {
                onSaved(result);
            }

            /**
             * Stores the saved quiz and navigates on.
             */
            private void onSaved(QuizResponse result) {
                if (result != null) {
                    result.indexAnswers();
                    CalvaFenApplication.getInstance().addTrackingData(result);
                }

                handleLayoutNavigation(screenName, collectQuizAnswers());
            }
        });
    }

    /**
     * Fetches the saved quiz response only for quiz starts or single-page quizzes that have no
     * stored answers yet, a known loyalty ID and a non-empty quiz ID. Errors just hide the bar,
     * and the layout stays as first drawn.
     */
    private void loadQuiz(boolean quizStart, boolean singlePageQuiz, String quizId) {
        if ((quizStart || singlePageQuiz) && CalvaFenApplication.getInstance().getTrackingData(quizId)
                .isResponseEmpty() && CalvaFenApplication.getInstance().getLoyaltyId().isPresent()
                && !TextUtils.isEmpty(quizId)) {
            showProgress();

            quizFacade.fetchQuizResponse(CalvaFenApplication.getInstance().getLoyaltyId().get(), quizId,
                    result -> onQuizLoaded(quizStart, singlePageQuiz, result),
                    new ApiCallback() {
                        @Override
                        public void onApiError(ApiResponse errorResponse) {
                            hideProgress();
                        }

                        @Override
                        public void onFailure(ApiResponse errorResponse) {
                            hideProgress();
                        }
                    });
        }
    }

    /**
     * A fetched response is indexed and stored, then initLayout runs again with the guard cleared,
     * so the layout is redrawn on top of the restored answers.
     */
    private void onQuizLoaded(boolean quizStart, boolean singlePageQuiz, QuizResponse result) {
        // Got response -> hide the progress bar
        hideProgress();
        if (result != null) {
            //Set the quiz response with found quiz data
            result.indexAnswers();
            CalvaFenApplication.getInstance().addTrackingData(result);
            layoutRendered = false;
            initLayout(quizStart, singlePageQuiz);
        }
    }

    /**
     * Writes the picked image, orientation-corrected, to a temporary JPEG at quality 100 and asks
     * a crop activity to return a 2:3 image of 1000 by 1500 pixels, since 1000/1500 is 2/3, into a
     * fresh file. Without a crop app a toast explains it.
     */
    private void startCrop(Uri source) {
        File image = null;
        File target = null;

        try {
            // timeStamp - images need unique IDs
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date());
            String imageFileName = "JPEG_" + timeStamp + "_";

            // Get the app's photo directory
            File storageDir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);

            // Write the source image to a temp file.
            target = File.createTempFile(imageFileName, ".jpg", storageDir);
            Bitmap bitmap = loadBitmap(source);
            if (bitmap != null) {
                OutputStream stream = new BufferedOutputStream(new FileOutputStream(target));
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                stream.close();
            }
        } catch (IOException e) {

        }

        // createTempFile runs before the bitmap is read, so target is null only when creating the
        // file itself failed.
        if (target == null) {
            return;
        }

        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(FileProvider.getUriForFile(getActivity(),
                    getString(R.string.AUTHORITY_PROFILE_FILE_PROVIDER), target), "image/*");

            intent.putExtra("crop", true);
            intent.putExtra("aspectX", 2);
            intent.putExtra("aspectY", 3);
            intent.putExtra("outputX", 1000);
            intent.putExtra("outputY", 1500);
            intent.putExtra("scale", true);

            try {
                image = createImageFile();
            } catch (Exception e) {

            }

            // The output goes to a FileProvider Uri with read and write grants, set both as an
            // extra and as clip data so the crop activity receives the grants. createImageFile has
            // also set photoUri to this file for the result fallback.
            if (image != null) {
                Uri imageUri = FileProvider.getUriForFile(getActivity(),
                        getString(R.string.AUTHORITY_PROFILE_FILE_PROVIDER), image);
                intent.putExtra("return-data", false);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, imageUri));
                startActivityForResult(intent, REQUEST_CROP);
            }
        } catch (ActivityNotFoundException anfe) {
            ToastUtils.showToast(R.string.crop_not_supported);
        }
    }

    //<editor-fold desc="Image Upload">
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Gallery and camera picks are handled together. The image Uri comes from the result data,
        // or from photoUri when a camera capture returns none. Camera requests go to cropping, and
        // gallery requests are decoded and uploaded.
        if ((requestCode == REQUEST_GALLERY_IMAGE || requestCode == REQUEST_CAMERA_IMAGE)
                && resultCode == Activity.RESULT_OK && (data != null || photoUri != null)) {
            final Uri selectedImage;
            if (data != null && data.getData() != null) {
                selectedImage = data.getData();
            } else {
                selectedImage = photoUri;
            }

            // photoUri is cleared so a later result cannot reuse it. startCrop sets it again to
            // the crop output file.
            photoUri = null;

            if (requestCode == REQUEST_CAMERA_IMAGE) {
                startCrop(selectedImage);
            } else {
                showProgress();
                loadImageAsync(requestCode, selectedImage);
            }

        }
        // A crop result uses REQUEST_CROP as its code, so onImageLoaded hands the cropped image to
        // photoListener instead of uploading it.
        if (requestCode == REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            final Uri croppedImage = (data != null && data.getData() != null) ? data.getData() : photoUri;
            photoUri = null;
            loadImageAsync(requestCode, croppedImage);
        }
    }

    /**
     * Decoding runs on the IO scheduler, since subscribeOn applies to the whole chain wherever it
     * is placed, and results come back on the main thread. The subscription is held in
     * disposables, so onPause drops a result that has not arrived yet.
     */
    private void loadImageAsync(final int requestCode, final Uri uri) {
        disposables.add(Single.defer(() -> decodeImage(uri))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(path -> onImageLoaded(requestCode, uri, path),
                        error -> onImageError(error)));
    }

    private SingleSource<String> decodeImage(Uri uri) throws Exception {
        return Single.just(getImagePath(uri));
    }

    /**
     * Gallery images are uploaded and the bar stays up until the upload callback. Cropped photos
     * hide it at once. A null path means decoding failed and only the bar is hidden.
     */
    private void onImageLoaded(int requestCode, Uri uri, String path) throws Exception {
        if (path != null) {
            if (requestCode == REQUEST_GALLERY_IMAGE) {
                uploadProfileImage(path);
                cropListener.onImageUri(uri);
            } else {
                hideProgress();
                photoListener.addPhoto(uri, path);
            }
        } else {
            hideProgress();
        }
    }

    private void onImageError(Throwable th) throws Exception {
        hideProgress();
    }

    /**
     * Returns the orientation-corrected image as a base64 string, or null after logging when
     * loading or encoding throws.
     */
    public String getImagePath(Uri source) {
        try {
            Bitmap bitmap = MediaStore.Images.Media.
                    getBitmap(getActivity().getContentResolver(), source);
            return AppUtils.encodeBitmapToBase64(AppUtils.correctImageOrientation(getActivity(), bitmap, source));
        } catch (Exception e) {
            logger.debug(e.getMessage());
        }

        return null;
    }

    public Bitmap loadBitmap(Uri source) {
        try {
            Bitmap bitmap = MediaStore.Images.Media.
                    getBitmap(getActivity().getContentResolver(), source);
            return AppUtils.correctImageOrientation(getActivity(), bitmap, source);
        } catch (Exception e) {
            logger.debug(e.getMessage());
        }
        return null;
    }

    /**
     * The upload needs a session token. Without one the user is told to log in and the bar is
     * hidden.
     */
    private void uploadProfileImage(String base64) {
        if (AccountHelper.getSessionTokenOptional().isPresent()) {
            UploadProfileImageRequest request = new UploadProfileImageRequest(base64);
            accountMgmtFacade.uploadProfileImage(request, AccountHelper.getSessionTokenOptional().get(), response -> onImageUploaded(response), new ErrorListener());
        } else {
            ToastUtils.showToast(R.string.feature_login_must_login_err);
            hideProgress();
        }
    }

    private void onImageUploaded(UploadProfileImageResponse result) {
        if (result != null) {
            // Updates the cached profile with the presigned image URL so other screens can show
            // the new picture.
            CustomerProfileModel profile = CalvaFenApplication.getInstance().getCustomerProfile().get();
            profile.setProfileImage(result.getImagePresignedUrl());
            ToastUtils.showToast(R.string.profile_image_upload_success);
        }

        hideProgress();
    }

    public void setCropListener(@Nullable ImageUriListener cropListener) {
        this.cropListener = cropListener;
    }

    public void setPhotoListener(@Nullable PhotoAdder photoListener) {
        this.photoListener = photoListener;
    }

    //</editor-fold>

    public void submitQuizStep(String questionId) {
        submitQuiz(CalvaFenApplication.getInstance().getCurrentTrackingData().getAnswersByQuestion(), "", new Response.Listener<QuizResponse>() {
            @Override
            public void onResponse(QuizResponse result) {
                onSubmitted(result);
            }

            private void onSubmitted(QuizResponse result) {
                if (result != null && result.getResponses() != null) {
                    updateQuizResults(questionId, result);
                    CalvaFenApplication.getInstance().addTrackingData(result);
                    return;
                }
                ToastUtils.showToast(R.string.save_quiz_profile_error);
            }
        });
    }

    /**
     * Finds the poll results for the question. Each answer view then loses its click handler and
     * shows its percentage, looked up by matching the cell ID to the answer ID. Without poll
     * results for that question, the views stay unchanged.
     */
    private void updateQuizResults(String questionId, QuizResponse fetchedQuizResults) {
        List<CellLayoutRenderer.CellEntry> answerViews = renderedLayout.getChoices().get(questionId);

        //Get the list of answers from the question ID
        List<AnswerPercentage> percentages = null;
        for (QuestionResponse response : fetchedQuizResults.getResponses()) {
            if (questionId.equals(response.getQuestionId())) {
                percentages = response.getPollResponse();
                break;
            }
        }

        //Walk through all the answer buttons
        if (percentages != null) {
            for (CellLayoutRenderer.CellEntry entry : answerViews) {
                //Disable the onClick handler
                entry.getView().setOnClickListener(null);

                //Unhide the results
                TextView percentageView = (TextView) entry.getView().findViewById(R.id.instant_ques_result_view);
                percentageView.setVisibility(View.VISIBLE);

                //Look for an answer with the correct ID.
                for (AnswerPercentage percentage : percentages) {
                    // An answer with no matching percentage keeps an empty, now visible result
                    // view.
                    if (entry.getCellId().equals(percentage.getAnswerId())) {
                        percentageView.setText(percentage.getPercentageResponse());
                        break;
                    }
                }
            }
        }
    }
}
