/*
 * Shows a five-page welcome tour on first launch and forwards later launches to MainActivity,
 * based on the WelcomePrefs flag read in onCreate. onCreate flips the pager, asks for storage
 * write access when it is missing, and wires the skip and next buttons. It then sets up five SVG
 * views from VectorIcon data and chains builder objects onto the pager for the text and SVG views
 * before a final viewPager.i() call. Skip, or next on the last page, ends in goToMainActivity,
 * which clears the flag.
 */
package m.manochehri.zaniar.hanbanaborina.wowo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.TextView;

import com.nightonke.wowoviewpager.a.d;
import com.nightonke.wowoviewpager.a.f;
import com.nightonke.wowoviewpager.a.g;
import com.nightonke.wowoviewpager.a.h;
import com.nightonke.wowoviewpager.b.e;
import com.nightonke.wowoviewpager.svg.WoWoSvgView;

import m.manochehri.zaniar.hanbanaborina.R;
import m.manochehri.zaniar.hanbanaborina.activity.MainActivity;
import m.manochehri.zaniar.hanbanaborina.config.WelcomePrefs;

public class WoWoViewPagerActivity extends WoWoActivity {

    /**
     * Assigned in onCreate before the first goToMainActivity call, and every caller of that method
     * runs after the assignment, so the write there never meets null.
     */
    private WelcomePrefs config;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wo_wo_view_pager;
    }

    @Override
    protected int getPageCount() {
        // Five matches the five background colors and the five SVG views; the next button treats
        // getPageCount() - 1, here 4, as the last page, so changing this needs matching resources
        // and builders.
        return 5;
    }


    @Override
    protected Integer[] getBackgroundColors() {
        // Array position, not the resource suffix, sets the order: position 0 holds bg_screen4 and
        // position 3 holds bg_screen1.
        return new Integer[]{
                R.color.bg_screen4,
                R.color.bg_screen2,
                R.color.bg_screen3,
                R.color.bg_screen1,
                R.color.bg_screen5,

        };
    }

    public boolean isWriteStoragePermissionGranted() {
        // Short-circuits before Activity.checkSelfPermission, which needs API 23; below that level
        // the method returns false, so onCreate issues a request there too.
        return Build.VERSION.SDK_INT >= 23
                && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED;
    }

    public void requestWriteStoragePermission() {
        try {
            // The request is asynchronous: onCreate carries on without waiting, and 120 is the
            // request code the result callback would carry.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    120);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Chains four builders onto the view, passing the values 0 to 3, a title string and the shared
     * wowoConfig. Only value 0 passes the same text in both string slots; the others pass an empty
     * first string, and no builder uses 4.
     */
    private void addTitleTour(View view, com.nightonke.wowoviewpager.b.c_2 wowoConfig) {
        viewPager.c(view)
                .a(g.c()
                        .a(0)
                        .b(getResources().getString(R.string.hanbanaborina_splash))
                        .c(getResources().getString(R.string.hanbanaborina_splash))
                        .a(wowoConfig)
                        .b())
                .a(g.c()
                        .a(1)
                        .b("")
                        .c(getResources().getString(R.string.move_lang_splash))
                        .a(wowoConfig)
                        .b())
                .a(g.c()
                        .a(2)
                        .b("")
                        .c(getResources().getString(R.string.lang_support_splash))
                        .a(wowoConfig)
                        .b())
                .a(g.c()
                        .a(3)
                        .b("")
                        .c(getResources().getString(R.string.keyboard_splash))
                        .a(wowoConfig)
                        .b());
    }

    /**
     * Glyphs and sizes come from VectorIcon, and the same colors array serves for both fill and
     * trace. The trace and fill times are 5000 and the fill start is 8000, and every setter runs
     * before the closing c() call.
     */
    private void setupSvgLogo(WoWoSvgView woWoSvgView, VectorIcon iconData) {
        woWoSvgView.setGlyphStrings(iconData.glyphs);
        woWoSvgView.setFillColors(iconData.colors);
        woWoSvgView.a(iconData.width, iconData.height);
        woWoSvgView.setTraceResidueColor(0x32000000);
        woWoSvgView.setTraceColors(iconData.colors);
        woWoSvgView.setTraceTimePerGlyph(5000);
        woWoSvgView.setTraceTime(5000);
        woWoSvgView.setFillTime(5000);
        woWoSvgView.setFillStart(8000);
        woWoSvgView.c();

    }

    /**
     * Mirrors addTitleTour with the description strings, except that the first string slot is
     * empty for value 0 as well.
     */
    private void addDescriptionTour(View view, com.nightonke.wowoviewpager.b.c_2 wowoConfig) {
        viewPager.c(view)
                .a(g.c()
                        .a(0)
                        .b("")
                        .c(getResources().getString(R.string.hanbanaborina_desc_splash))
                        .a(wowoConfig)
                        .b())
                .a(g.c()
                        .a(1)
                        .b("")
                        .c(getResources().getString(R.string.move_lang_desc_splash))
                        .a(wowoConfig)
                        .b())
                .a(g.c()
                        .a(2)
                        .b("")
                        .c(getResources().getString(R.string.lang_support_desc_splash))
                        .a(wowoConfig)
                        .b())
                .a(g.c()
                        .a(3)
                        .b("")
                        .c(getResources().getString(R.string.keyboard_desc_splash))
                        .a(wowoConfig)
                        .b());
    }

    /**
     * The flag is cleared before MainActivity starts, so the next onCreate forwards at once;
     * finish removes the tour, so back does not return to it.
     */
    private void goToMainActivity() {
        config.setFirstTimeLaunch(false);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void initViews() {
        // Flip the pager horizontally
        viewPager.setRotationY(180);
        // The buttons keep a left-to-right layout even under a right-to-left locale, independent
        // of the flipped pager.
        ViewCompat.setLayoutDirection(skipButton, ViewCompat.LAYOUT_DIRECTION_LTR);
        ViewCompat.setLayoutDirection(nextButton, ViewCompat.LAYOUT_DIRECTION_LTR);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        initViews();

        // Runs before the first-launch check, so the request happens on returning launches too;
        // this catch swallows what requestWriteStoragePermission logs and rethrows.
        if (!isWriteStoragePermissionGranted()) {
            try {
                requestWriteStoragePermission();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        config = new WelcomePrefs(this);

        // The flag stays true until goToMainActivity clears it, so the tour repeats on each launch
        // until the user skips it or presses next on the last page.
        if (!config.isFirstTimeLaunch()) {
            goToMainActivity();
            finish();
        }

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToMainActivity();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On index 4, next leaves the tour; on earlier pages it calls the pager with
                // false, 0 and 1500.
                if (viewPager.getCurrentItem() == getPageCount() - 1)
                    goToMainActivity();
                else
                    viewPager.a(false, 0,
                            1500);
            }
        });

        WoWoSvgView woWoSvgView0 = findViewById(R.id.svg_0);
        WoWoSvgView woWoSvgView1 = findViewById(R.id.svg_1);
        WoWoSvgView woWoSvgView2 = findViewById(R.id.svg_2);
        WoWoSvgView woWoSvgView3 = findViewById(R.id.svg_3);
        WoWoSvgView woWoSvgView4 = findViewById(R.id.svg_4);

        setupSvgLogo(woWoSvgView0, VectorIcon.HAZHAR);
        setupSvgLogo(woWoSvgView1, VectorIcon.KEYBOARD);
        setupSvgLogo(woWoSvgView2, VectorIcon.LANGUAGE);
        setupSvgLogo(woWoSvgView3, VectorIcon.KEYBOARDME);
        setupSvgLogo(woWoSvgView4, VectorIcon.BUSYBOX_LOGO);


        TextView titleView = findViewById(R.id.test);
        addTitleTour(titleView, e.b);
        addDescriptionTour(findViewById(R.id.test1), e.b);


        Rect bounds = new Rect();
        // height is the pixel height of the title's current text. For example, with height 40 and
        // screenHeight 1920, the first builder's f value is 960 - 160 = 800 and height / 2 is 20;
        // an odd height such as 41 still gives 20 through integer division.
        titleView.getPaint().getTextBounds(titleView.getText().toString(), 0, titleView.getText().length(), bounds);
        int height = bounds.height();
        // Builders are added to viewAnimation one at a time, and the finished object is handed to
        // the pager only after the last one. The values 2 and 3 each take two builders: one passes
        // 0f and 0.5 and ends in b(30), the other passes 0.5 and 1.0f and ends in b(ease).
        com.nightonke.wowoviewpager.a.c_2 viewAnimation = new com.nightonke.wowoviewpager.a.c_2(titleView);
        h.a_2 aKeyFrameBuilderOfPage0 =
                h.c()
                        .a(0)
                        .c(0f)
                        .d(0f)
                        .f(screenHeight / 2 - height * 4)
                        .g(height / 2)
                        .b(ease);
        viewAnimation.a(aKeyFrameBuilderOfPage0.b());
        h.a_2 aKeyFrameBuilderOfPage1 =
                h.c()
                        .a(1)
                        .c(0f)
                        .d(0f)
                        .f(0f)
                        .g(height / 2)
                        .b(ease);
        viewAnimation.a(aKeyFrameBuilderOfPage1.b());
        h.a_2 aKeyFrameBuilderOfPage2Standby =
                h.c()
                        .a(2)
                        .a(0f)
                        .b(0.5)
                        .e(0f)
                        .f(0f)
                        .g(height / 2)
                        .b(30);
        viewAnimation.a(aKeyFrameBuilderOfPage2Standby.b());
        h.a_2 aKeyFrameBuilderOfPage2 =
                h.c()
                        .a(2)
                        .a(0.5)
                        .b(1.0f)
                        .c(0f)
                        .d(0f)
                        .h(height / 2)
                        .b(ease);
        viewAnimation.a(aKeyFrameBuilderOfPage2.b());
        h.a_2 aKeyFrameBuilderOfPage3Standby =
                h.c()
                        .a(3)
                        .a(0f)
                        .b(0.5)
                        .c(0f)
                        .d(0f)
                        .f(0f)
                        .g(height / 2)
                        .b(30);
        viewAnimation.a(aKeyFrameBuilderOfPage3Standby.b());
        h.a_2 aKeyFrameBuilderOfPage3 =
                h.c()
                        .a(3)
                        .a(0.5)
                        .b(1.0f)
                        .e(0f)
                        .f(0f)
                        .g(height / 2)
                        .b(ease);
        viewAnimation.a(aKeyFrameBuilderOfPage3.b());
        viewPager.a(viewAnimation);

        viewPager.setUseSameEaseBack(useSameEaseBack);

        // Each SVG view i gets an f builder at value i that is built with the view itself. It also
        // gets h and d builders at value i + 1, using -translationOffset and the values 1f then
        // 0f; view 0, for instance, uses 0 and 1.
        viewPager.c(woWoSvgView0)
                .a(f.c()
                        .a(0)
                        .a(woWoSvgView0)
                        .b())
                .a(h.c()
                        .a(1)
                        .c(0f)
                        .d(-translationOffset)
                        .h(0f)
                        .b())
                .a(d.c()
                        .a(1)
                        .c(1f)
                        .d(0f)
                        .b());
        viewPager.c(woWoSvgView1)
                .a(f.c()
                        .a(1)
                        .a(woWoSvgView1)
                        .b())
                .a(h.c()
                        .a(2)
                        .c(0f)
                        .d(-translationOffset)
                        .h(0f)
                        .b())
                .a(d.c()
                        .a(2)
                        .c(1f)
                        .d(0f)
                        .b());
        viewPager.c(woWoSvgView2)
                .a(f.c()
                        .a(2)
                        .a(woWoSvgView2)
                        .b())
                .a(h.c()
                        .a(3)
                        .c(0f)
                        .d(-translationOffset)
                        .h(0f)
                        .b())
                .a(d.c()
                        .a(3)
                        .c(1f)
                        .d(0f)
                        .b());
        viewPager.c(woWoSvgView3)
                .a(f.c()
                        .a(3)
                        .a(woWoSvgView3)
                        .b())
                .a(h.c()
                        .a(4)
                        .c(0f)
                        .d(-translationOffset)
                        .h(0f)
                        .b())
                .a(d.c()
                        .a(4)
                        .c(1f)
                        .d(0f)
                        .b());
        // The last view gets only the f builder, so no value above 4 appears anywhere in these
        // chains.
        viewPager.c(woWoSvgView4)
                .a(f.c()
                        .a(4)
                        .a(woWoSvgView4)
                        .b());

        // Called after every view and builder has been registered on the pager.
        viewPager.i();

    }

}
