/*
 * Shows a server-defined layout as a vertical pager of cells, with a dot indicator and an optional
 * gradient band. onCreateView builds the cell renderer and asks LayoutManager to load the layout
 * named by the layoutId argument. When the layout arrives, applyLayout parses its cell array and
 * options into fields and then builds the pager adapter, which renders one root cell per page. The
 * gradient is applied whenever page 0 is instantiated and on every page selection. The load handle
 * from loadLayout is passed to cancelRequests in onDestroyView, and the videoViews list is paused,
 * resumed and released along with the fragment lifecycle.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.cells.CellLayoutRenderer;
import com.calvafen.mobile.consumer.cells.CellStyle;
import com.calvafen.mobile.consumer.cells.LayoutManager;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.ui.base.LoggingFragment;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.JsonUtils;
import com.calvafen.mobile.consumer.views.ExoPlayerVideoView;
import com.calvafen.mobile.consumer.views.VerticalViewPager;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoryFragment extends LoggingFragment {

    private Logger logger = new Logger(StoryFragment.class);
    private CirclePageIndicator pageIndicator;
    private View gradientView;
    private VerticalViewPager pager;
    private List<ExoPlayerVideoView> videoViews = new ArrayList<>();

    private CellLayoutRenderer itemViewFactory;
    private ArrayList<Uri> mediaUris = new ArrayList<>();
    /**
     * Defaults used until applyLayout overwrites them; gradientStart and gradientEnd act as
     * fractions of the screen height in applyGradient.
     */
    private JSONObject layoutOptions = null;
    private boolean gradientEnabled = false;
    private float gradientStart = 0.0f;
    private float gradientEnd = 0.0f;
    private int[] gradientColors = new int[2];

    /**
     * The layout id travels in the arguments bundle, which Android keeps across fragment
     * recreation, so onCreateView can request the layout again.
     */
    public static StoryFragment newInstance(String layoutId) {
        Bundle arguments = new Bundle();
        arguments.putString("layoutId", layoutId);
        StoryFragment instance = new StoryFragment();
        instance.setArguments(arguments);
        return instance;
    }

    private String layoutSubscription;
    private JSONArray layoutJson;

    private void loadLayout(String layoutId) {
        if (layoutId != null) {
            // The callback is a method reference to applyLayout; the returned handle is kept for
            // cancelRequests in onDestroyView and stays null when no id is given.
            layoutSubscription = LayoutManager.getInstance().loadLayout(layoutId, this::applyLayout);
        } else {
            logger.warn("Tried to call update layout without setting layout ID!");
        }
    }

    private void applyLayout(JSONObject layout) {
        try {
            // LayoutJSON and LayoutOptions each hold a JSON string, so they are parsed a second
            // time; a missing key or malformed text jumps to the outer catch and skips setupPager,
            // so the pager gets no adapter.
            layoutJson = new JSONArray(layout.getString("LayoutJSON"));
            layoutOptions = new JSONObject(layout.getString("LayoutOptions"));
            gradientEnabled = layoutOptions.optBoolean("Gradient", false);
            gradientStart = (float) layoutOptions.optDouble("GradientStart", 0.0f);
            gradientEnd = (float) layoutOptions.optDouble("GradientEnd", 0.0f);
            // Colors have their own try, so a bad color does not stop setupPager; any entry not
            // assigned keeps its previous value, 0 the first time.
            try {
                gradientColors[0] = JsonUtils.parseColor(layoutOptions.optJSONObject("StartColor"));
                gradientColors[1] = JsonUtils.parseColor(layoutOptions.getJSONObject("EndColor"));
            } catch (JSONException e) {
                logger.errorWithException("Problem with layout JSON", e);
            }

            setupPager();
        } catch (JSONException e) {
            logger.errorWithException("Problem with layout JSON", e);
        }
    }

    private void applyGradient() {
        if (gradientEnabled == false) {
            return;
        }

        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        // The band spans the distance between the two fractions: start 0.2 and end 0.5 on a
        // 2000-pixel-high screen gives (int)(2000*0.3) = 600 pixels.
        int height = (int)(metrics.heightPixels*(gradientEnd-gradientStart));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, height);
        gradientView.setLayoutParams(params);
        gradientView.setX(0);
        // The top edge is heightPixels*(gradientStart-0.16): with start 0.2 on a 2000-pixel screen
        // that is 2000*0.04 = 80 pixels.
        gradientView.setY((int)(metrics.heightPixels*(gradientStart-0.16)));
        gradientView.setBackground(gradientDrawable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.activity_home_story, container, false);

        pager = (VerticalViewPager) view.findViewById(R.id.pager);
        pageIndicator = (CirclePageIndicator) view.findViewById(R.id.image_page_indicator);
        // bringToFront raises the indicator above its siblings in the inflated layout so the pages
        // do not cover it.
        pageIndicator.bringToFront();
        gradientView = view.findViewById(R.id.gradient_view);

        // layoutOptions is read here, before loadLayout is called below, so the style gets
        // whatever an earlier applyLayout stored, or null on first creation.
        itemViewFactory = new CellLayoutRenderer(getActivity(),
                getEventTracker(), this, new CellStyle(
                MobileConfigManager.getInstance().getConfig(), layoutOptions));

        Bundle arguments = getArguments();
        // A missing arguments bundle becomes an empty one, so loadLayout gets a null id and only
        // logs a warning.
        if (arguments == null) {
            arguments = new Bundle();
        }

        loadLayout(arguments.getString("layoutId"));

        return view;
    }

    @Override
    protected Logger getLogger() {
        return logger;
    }

    private void setupPager() {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // ViewPager reports no selection for the page shown first, so the gradient for the
                // initial display is applied while page 0 is built.
                if (gradientEnabled && position == 0) {
                    applyGradient();
                }
                // optJSONObject gives null for a missing or non-object entry, and that null goes
                // to the renderer unchanged.
                JSONObject cell = layoutJson.optJSONObject(position);
                View itemView = itemViewFactory.renderRootCell(cell, null);
                container.addView(itemView);

                return itemView;
            }

            @Override
            public int getCount() {
                // Zero pages until applyLayout has stored the cell array.
                if (layoutJson == null) {
                    return 0;
                }

                return layoutJson.length();
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                // Pages are keyed by the view itself, because instantiateItem returns the same
                // view it added to the container.
                return view == (View) o;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Video pages are released before removal; any other view is only detached.
                if (object instanceof ExoPlayerVideoView) {
                    ExoPlayerVideoView videoView = (ExoPlayerVideoView)object;
                    videoView.release();
                }
                container.removeView((View)object);
            }
        });

        pageIndicator.setViewPager(pager);
        // A limit one above the page count keeps every created page alive; with 5 cells the limit
        // is 6, so scrolling never reaches destroyItem.
        pager.setOffscreenPageLimit(layoutJson.length() + 1);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position,
                    float positionOffset, int positionOffsetPixels) {
            }
            @Override public void onPageScrollStateChanged(int state) { }

            @Override
            public void onPageSelected(int position) {
                // Re-applied on each selection because the same gradientView sits over all pages.
                if (gradientEnabled) {
                    applyGradient();
                }
            }
        });
    }

    @Override
    public void onPause() {
        // Videos are paused before the superclass pause runs and resumed only after the superclass
        // resume.
        for (ExoPlayerVideoView v : videoViews) {
            v.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        for (ExoPlayerVideoView v : videoViews) {
            v.play();
        }
    }

    @Override
    public void onDestroyView() {
        // Hands the load handle to LayoutManager before the view goes away; the handle is null
        // when no layout id was given.
        LayoutManager.getInstance().cancelRequests(layoutSubscription);
        super.onDestroyView();
        for (ExoPlayerVideoView v : videoViews) {
            v.release();
        }
    }
}
