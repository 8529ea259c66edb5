/*
 * Builds, entirely in code, a screen for setting a pay password and a security question. It holds
 * a back button, a title strip and a scrolling form with the login password, new pay password, its
 * confirmation, a question picker, the answer field and a submit button. The constructor assembles
 * everything under one root RelativeLayout, which callers get from getRootLayout. Click and touch
 * handling is delegated to listener classes that receive this object and work on its
 * package-visible fields. The question list is an overlay built lazily over the form, and
 * handleBack closes it before leaving the page through PageSwitcher.
 */
package com.zentero.qcoinpay;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zentero.qcoinpay.res.LoadResource;

public class SafeSetupLayout {
    Activity activity;
    EditText confirmPayPassword;
    RelativeLayout layout;
    /**
     * Called with a page name when back is pressed while no question list is showing.
     */
    PageSwitcher listener;
    EditText loginPassword;
    /**
     * Null until the question list is first opened. After that it is only shown or hidden, never
     * rebuilt.
     */
    RelativeLayout overlay;
    EditText payPassword;
    LoadResource res;
    EditText safeAnswer;
    OptionSpinner safeQuestion;
    /**
     * Stays null until showQuestionList runs, and handleBack reads that null as "no list ever
     * opened".
     */
    ListView safeList;
    int state = 1;

    public SafeSetupLayout(Activity activity, String account, PageSwitcher listener) {
        this.activity = activity;
        this.listener = listener;
        this.res = LoadResource.getInstance(this.activity);
        // 3dp inner padding shared by the text fields, the picker row and the arrow margins.
        int pad = DisplayUtil.dpToPx(this.activity, 3.0f);
        int margin;
        // The form's margin is one twelfth of the shorter screen side, so it matches in either
        // orientation. A 1080x1920 screen gives 1080 / 12 = 90 px on each side.
        if (ScreenUtil.getScreenWidth(this.activity) > ScreenUtil.getScreenHeight(this.activity)) {
            margin = ScreenUtil.getScreenHeight(this.activity) / 12;
        } else {
            margin = ScreenUtil.getScreenWidth(this.activity) / 12;
        }
        int space = DisplayUtil.dpToPx(this.activity, 8.0f);
        int sectionSpace = DisplayUtil.dpToPx(this.activity, 12.0f);
        this.layout = new RelativeLayout(this.activity);
        LinearLayout mainLayout = new LinearLayout(this.activity);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        TextView ret = new TextView(this.activity);
        res.loadViewBackgroundDrawable(ret, "bg_titlebtn_nor.9.png", "bg_titlebtn_press.9.png", "bg_titlebtn_nor.9.png");
        ret.setTextColor(Color.WHITE);
        ret.setTextSize(13.0f);
        ret.setGravity(Gravity.CENTER);
        ret.setText(StringLookup.lookup(StringKeys.goback));
        ret.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(this.activity, 55.5f), DisplayUtil.dpToPx(this.activity, 32.5f)));
        // ButtonView wraps the fixed-size label, and the click listener goes on the wrapper, not
        // on the label.
        ButtonView exitLayout = new ButtonView(this.activity, ret);
        exitLayout.setId(DisplayUtil.generateId());
        exitLayout.setClickListener(new BackClickListener(this));
        // Here and below, -1 and -2 in layout params are MATCH_PARENT and WRAP_CONTENT, so the
        // back bar is full width and 48.5dp high.
        mainLayout.addView(exitLayout, new LinearLayout.LayoutParams(-1, DisplayUtil.dpToPx(this.activity, 48.5f)));
        ImageView title = new ImageView(this.activity);
        title.setScaleType(ImageView.ScaleType.FIT_XY);
        title.setImageDrawable(res.getResourceDrawable("img_titleshade.png"));
        mainLayout.addView(title, new LinearLayout.LayoutParams(-1, -2));
        LinearLayout pwLayout = new LinearLayout(this.activity);
        pwLayout.setOrientation(LinearLayout.VERTICAL);
        pwLayout.setPadding(margin, margin, margin, margin);
        TextView logUser = new TextView(this.activity);
        logUser.setSingleLine();
        logUser.setTextColor(-13421773);
        logUser.setTextSize(16.0f);
        logUser.setText(StringLookup.lookup(StringKeys.tip_logname) + account);
        pwLayout.addView(logUser);
        this.loginPassword = new EditText(this.activity);
        this.loginPassword.setSingleLine();
        this.loginPassword.setTextColor(-13421773);
        this.loginPassword.setTextSize(14.0f);
        this.loginPassword.setHintTextColor(Color.GRAY);
        this.loginPassword.setPadding(pad, pad, pad, pad);
        this.loginPassword.setBackgroundDrawable(res.getResourceDrawable("bg_edt.9.png"));
        this.loginPassword.setHint(StringLookup.lookup(StringKeys.tip_logpwd));
        // The TEXT class with the PASSWORD variation masks typed characters. The pay and confirm
        // fields use the same setting, while the answer field keeps the default input type and
        // shows its text.
        this.loginPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        LinearLayout.LayoutParams logParam = new LinearLayout.LayoutParams(-1, DisplayUtil.dpToPx(this.activity, 33.5f));
        logParam.topMargin = space;
        pwLayout.addView(this.loginPassword, logParam);
        this.payPassword = new EditText(this.activity);
        this.payPassword.setSingleLine();
        this.payPassword.setTextColor(-13421773);
        this.payPassword.setTextSize(14.0f);
        this.payPassword.setHintTextColor(Color.GRAY);
        this.payPassword.setPadding(pad, pad, pad, pad);
        this.payPassword.setBackgroundDrawable(res.getResourceDrawable("bg_edt.9.png"));
        this.payPassword.setHint(StringLookup.lookup(StringKeys.tip_setpay_pwd));
        this.payPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        LinearLayout.LayoutParams payParam = new LinearLayout.LayoutParams(-1, DisplayUtil.dpToPx(this.activity, 33.5f));
        payParam.topMargin = space;
        pwLayout.addView(this.payPassword, payParam);
        this.confirmPayPassword = new EditText(this.activity);
        this.confirmPayPassword.setSingleLine();
        this.confirmPayPassword.setTextColor(-13421773);
        this.confirmPayPassword.setTextSize(14.0f);
        this.confirmPayPassword.setHintTextColor(Color.GRAY);
        this.confirmPayPassword.setPadding(pad, pad, pad, pad);
        this.confirmPayPassword.setBackgroundDrawable(res.getResourceDrawable("bg_edt.9.png"));
        this.confirmPayPassword.setHint(StringLookup.lookup(StringKeys.tip_surepay_pwd));
        this.confirmPayPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        LinearLayout.LayoutParams surePayParam = new LinearLayout.LayoutParams(-1, DisplayUtil.dpToPx(this.activity, 33.5f));
        surePayParam.topMargin = space;
        pwLayout.addView(this.confirmPayPassword, surePayParam);
        TextView textView = new TextView(this.activity);
        textView.setTextColor(Color.GRAY);
        textView.setTextSize(12.0f);
        textView.setText(StringLookup.lookup(StringKeys.tip_pwd_des));
        LinearLayout.LayoutParams desParam = new LinearLayout.LayoutParams(-1, -1);
        desParam.topMargin = space;
        pwLayout.addView(textView, desParam);
        TextView question = new TextView(this.activity);
        question.setTextColor(-13421773);
        question.setTextSize(16.0f);
        question.setText(StringLookup.lookup(StringKeys.tip_setsafe_question));
        LinearLayout.LayoutParams questParam = new LinearLayout.LayoutParams(-1, -1);
        questParam.topMargin = sectionSpace;
        pwLayout.addView(question, questParam);
        Drawable press = res.getResourceDrawable("bg_spriner_press.9.png");
        Drawable orig = res.getResourceDrawable("bg_spriner_nor.9.png");
        RelativeLayout selectLayout = new RelativeLayout(this.activity);
        selectLayout.setBackgroundDrawable(orig);
        selectLayout.setPadding(pad, pad, pad, pad);
        selectLayout.setFocusable(true);
        selectLayout.setFocusableInTouchMode(true);
        // The picker row is a plain RelativeLayout, not a Spinner. SpinnerTouchListener receives
        // both the pressed and the normal background, and the row is made focusable so it can take
        // focus on touch.
        selectLayout.setOnTouchListener(new SpinnerTouchListener(this, press, orig));
        ImageView arrowIcon = new ImageView(this.activity);
        // The arrow gets its generated id before the question text is placed LEFT_OF it, which
        // keeps long questions from running under the arrow.
        arrowIcon.setId(DisplayUtil.generateId());
        res.loadImageView(arrowIcon, "img_arrow.png");
        RelativeLayout.LayoutParams innerParam1 = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(this.activity, 12.5f), DisplayUtil.dpToPx(this.activity, 7.5f));
        innerParam1.setMargins(pad, pad, pad, pad);
        innerParam1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        innerParam1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        selectLayout.addView(arrowIcon, innerParam1);
        this.safeQuestion = new OptionSpinner(this.activity);
        this.safeQuestion.setTextSize(14.0f);
        this.safeQuestion.setTextColor(-13421773);
        this.safeQuestion.setOptions(SafeQuestions.questions);
        // The picker starts on the first question, so SafeQuestions.questions needs at least one
        // entry or this line throws.
        this.safeQuestion.setText(SafeQuestions.questions[0]);
        RelativeLayout.LayoutParams innerParam2 = new RelativeLayout.LayoutParams(-1, -2);
        innerParam2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        innerParam2.addRule(RelativeLayout.LEFT_OF, arrowIcon.getId());
        selectLayout.addView(this.safeQuestion, innerParam2);
        LinearLayout.LayoutParams selectParam = new LinearLayout.LayoutParams(-1, DisplayUtil.dpToPx(this.activity, 33.5f));
        selectParam.topMargin = space;
        pwLayout.addView(selectLayout, selectParam);
        TextView ansTip = new TextView(this.activity);
        ansTip.setTextSize(16.0f);
        ansTip.setTextColor(-13421773);
        ansTip.setText(StringLookup.lookup(StringKeys.tip_setsafe_answer));
        LinearLayout.LayoutParams ansTipParam = new LinearLayout.LayoutParams(-1, -1);
        ansTipParam.topMargin = sectionSpace;
        pwLayout.addView(ansTip, ansTipParam);
        EditText answer = new EditText(this.activity);
        answer.setSingleLine();
        answer.setTextColor(-13421773);
        answer.setPadding(pad, pad, pad, pad);
        answer.setBackgroundDrawable(res.getResourceDrawable("bg_edt.9.png"));
        LinearLayout.LayoutParams ansParam = new LinearLayout.LayoutParams(-1, DisplayUtil.dpToPx(this.activity, 33.5f));
        ansParam.topMargin = space;
        pwLayout.addView(answer, ansParam);
        this.safeAnswer = answer;
        TextView norTextView = new TextView(this.activity);
        norTextView.setTextColor(Color.GRAY);
        norTextView.setTextSize(12.0f);
        norTextView.setText(StringLookup.lookup(StringKeys.tip_answer_des));
        LinearLayout.LayoutParams innerParam3 = new LinearLayout.LayoutParams(-1, -1);
        innerParam3.topMargin = space;
        pwLayout.addView(norTextView, innerParam3);
        TextView go = new TextView(this.activity);
        go.setGravity(Gravity.CENTER);
        go.setTextSize(16.0f);
        go.setTextColor(Color.WHITE);
        res.loadViewBackgroundDrawable(go, "btn_nor.9.png", "btn_press.9.png", "btn_nor.9.png");
        go.setText(StringLookup.lookup(StringKeys.tip_sure_commit));
        go.setOnClickListener(new SubmitClickListener(this));
        LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(-1, DisplayUtil.dpToPx(this.activity, 40.5f));
        btnParam.topMargin = DisplayUtil.dpToPx(this.activity, 20.0f);
        pwLayout.addView(go, btnParam);
        // Only the form scrolls, and the back bar and title strip stay fixed above it.
        ScrollView scrollView = new ScrollView(this.activity);
        scrollView.addView(pwLayout, new ViewGroup.LayoutParams(-1, -1));
        mainLayout.addView(scrollView, new LinearLayout.LayoutParams(-1, -1));
        // mainLayout is the root's first child, so the overlay that showQuestionList adds later is
        // drawn above it.
        this.layout.addView(mainLayout, new RelativeLayout.LayoutParams(-1, -1));
    }

    // Builds the question list overlay on first use, then shows it
    static void showQuestionList(SafeSetupLayout owner) {
        // Later calls skip this block, so the adapter, list width and item listener are all fixed
        // by the first call.
        if (owner.overlay == null) {
            owner.overlay = new RelativeLayout(owner.activity);
            owner.safeList = new ListView(owner.activity);
            owner.safeList.setCacheColorHint(Color.TRANSPARENT);
            owner.safeList.setDivider(owner.res.getResourceDrawable("img_line.png"));
            owner.res.loadViewBackgroundDrawable(owner.safeList, "bg_cover.9.png");
            QuestionAdapter adapter = new QuestionAdapter(owner.activity, SafeQuestions.questions);
            owner.safeList.setAdapter(adapter);
            owner.safeList.setOnItemClickListener(new QuestionItemClickListener(owner, adapter));
            // These are the root's laid-out size. If this is called before the root is laid out,
            // both are 0 and the list ends up 0 px wide.
            int width = owner.layout.getWidth();
            int height = owner.layout.getHeight();
            // The list is three quarters of the root's shorter side, and its height wraps its
            // rows. A 1080x1700 root gives 1080 * 3 / 4 = 810 px.
            int listWidth = width > height ? height * 3 / 4 : width * 3 / 4;
            RelativeLayout.LayoutParams listParam = new RelativeLayout.LayoutParams(listWidth, -2);
            listParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            owner.overlay.setBackgroundColor(-2013265920);
            // Touches on the overlay around the list go to OverlayTouchListener, which receives
            // this owner.
            owner.overlay.setOnTouchListener(new OverlayTouchListener(owner));
            owner.layout.addView(owner.overlay, new RelativeLayout.LayoutParams(-1, -1));
            owner.overlay.addView(owner.safeList, listParam);
        }
        owner.overlay.setVisibility(View.VISIBLE);
    }

    /**
     * Hides rather than removes, so the next showQuestionList reuses the same views. Does nothing
     * before any overlay exists.
     */
    final void hideOverlay() {
        if (this.overlay != null) {
            this.overlay.setVisibility(View.GONE);
        }
    }

    public final void handleBack() {
        // isShown is false once the overlay is GONE, because it checks every ancestor's
        // visibility. So back first closes an open list, and only a later back reaches the
        // PageSwitcher call with this class's name.
        if (this.safeList == null || !this.safeList.isShown()) {
            this.listener.switchTo(SafeSetupLayout.class.getName());
        } else {
            hideOverlay();
        }
    }

    /**
     * Only the root holds both the form and the overlay, so this is the view a caller has to
     * attach.
     */
    public final RelativeLayout getRootLayout() {
        return this.layout;
    }
}
