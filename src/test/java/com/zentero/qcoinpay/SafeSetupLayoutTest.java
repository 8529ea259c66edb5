/*
 * Robolectric tests for the safe setup page: every text and image loads, the question picker opens
 * and takes a choice, back closes the list before it leaves, and submit refuses incomplete input
 * and then saves. setUp lays the page out in a plain activity and flattens its view tree into
 * views, where text searches by the shown string. Page switches are recorded in switched.
 */
package com.zentero.qcoinpay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.*;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SafeSetupLayoutTest {
    private final List<String> switched = new ArrayList<>();
    private final List<View> views = new ArrayList<>();
    private Activity activity;
    private SafeSetupLayout page;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        page = new SafeSetupLayout(activity, "bob", switched::add);
        activity.setContentView(page.getRootLayout());
        shadowOf(Looper.getMainLooper()).idle();
        collect(page.getRootLayout());
    }

    private void collect(View view) {
        views.add(view);
        // Depth-first with each parent before its children, so positions in views follow the tree
        // order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i));
        }
    }

    /**
     * Finds the first TextView whose text equals the looked-up string; get throws when none does,
     * which fails the test.
     */
    private TextView text(StringKeys key) {
        return (TextView) views.stream().filter(v -> v instanceof TextView
                && ((TextView) v).getText().toString().equals(StringLookup.lookup(key))).findFirst().get();
    }

    private static void touch(View view, int action) {
        // A single-pointer event at local point (1, 1) with the given action.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    @Test
    public void pageShowsEveryTextAndImage() {
        // text throws when a string is missing, so calling it is enough to check that each one is
        // shown.
        for (StringKeys key : new StringKeys[] {StringKeys.tip_pwd_des, StringKeys.tip_setsafe_question,
                StringKeys.tip_setsafe_answer, StringKeys.tip_answer_des}) {
            text(key);
        }
        // The back and submit buttons get state-list backgrounds from three asset names.
        assertTrue(text(StringKeys.goback).getBackground() instanceof StateListDrawable);
        assertTrue(text(StringKeys.tip_sure_commit).getBackground() instanceof StateListDrawable);
        // Position 7 in the depth-first order is the login-name label, so this depends on the
        // page's view order.
        assertEquals(StringLookup.lookup(StringKeys.tip_logname) + "bob", ((TextView) views.get(7)).getText().toString());
        assertEquals(SafeQuestions.questions[0], page.safeQuestion.getText().toString());
        assertEquals(StringLookup.lookup(StringKeys.tip_surepay_pwd), page.confirmPayPassword.getHint().toString());
        assertEquals(129, page.loginPassword.getInputType() & page.payPassword.getInputType());
        // Every view must be laid out with a size; images need bitmap drawables and edit fields
        // need nine-patch backgrounds.
        for (View view : views) {
            assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
            assertTrue(view instanceof ImageView ? ((ImageView) view).getDrawable() instanceof BitmapDrawable
                    : !(view instanceof EditText) || view.getBackground() instanceof NinePatchDrawable);
        }
    }

    @Test
    public void pickerListsTheQuestionsAndTakesThePickedOne() {
        View picker = (View) page.safeQuestion.getParent();
        // The picker is the question field's parent; its background changes while it is pressed.
        Drawable orig = picker.getBackground();
        touch(picker, MotionEvent.ACTION_DOWN);
        assertNotSame(orig, picker.getBackground());
        touch(picker, MotionEvent.ACTION_UP);
        assertSame(orig, picker.getBackground());
        // Idle lets the opened list lay out its rows before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SafeQuestions.questions.length, page.safeList.getChildCount());
        // Clicking position 2 picks the third question and closes the list.
        page.safeList.performItemClick(null, 2, 2);
        assertEquals(SafeQuestions.questions[2], page.safeQuestion.getText().toString());
        assertFalse(page.safeList.isShown());
        // Reopened to check that touching the overlay closes the list too.
        SafeSetupLayout.showQuestionList(page);
        touch(page.overlay, MotionEvent.ACTION_DOWN);
        assertFalse(page.safeList.isShown());
    }

    @Test
    public void backClosesTheOpenListElseLeavesThePage() {
        // With the list open, back only closes it and switches no page; the later back click
        // leaves the page.
        SafeSetupLayout.showQuestionList(page);
        page.handleBack();
        assertFalse(page.safeList.isShown());
        assertTrue(switched.isEmpty());
        text(StringKeys.goback).performClick();
        assertEquals(List.of(SafeSetupLayout.class.getName()), switched);
    }

    @Test
    public void submitRefusesWhatIsMissingAndKeepsGoodInput() {
        // Each round submits, expects the refusal for the first field still empty, then fills that
        // field, so the rounds walk the checks in the order SubmitClickListener makes them.
        EditText[] fields = {page.loginPassword, page.payPassword, page.confirmPayPassword, page.safeAnswer};
        String[] good = {"pw", "123", "123", "Shanghai"};
        StringKeys[] refusals = {StringKeys.tip_logpwd_empty, StringKeys.tip_paypwd_empty, StringKeys.tip_pwd_differ,
                StringKeys.tip_answer_empty};
        for (int i = 0; i < 4; i++) {
            text(StringKeys.tip_sure_commit).performClick();
            assertEquals(StringLookup.lookup(refusals[i]), ShadowToast.getTextOfLatestToast());
            fields[i].setText(good[i]);
        }
        // Four refusals cause no page switch; the fifth submit saves and switches.
        assertTrue(switched.isEmpty());
        text(StringKeys.tip_sure_commit).performClick();
        assertEquals(List.of(SafeSetupLayout.class.getName()), switched);
        // The answer is stored in the qcoinpay preferences under safe_answer.
        assertEquals("Shanghai", activity.getSharedPreferences("qcoinpay", 0).getString("safe_answer", null));
    }
}
