/*
 * Robolectric tests of how TokenManager derives the token status from the saved tokens and their
 * start times, and of how a token error in a cloud answer ends the session. One CloudStandIn is
 * shared by the class and reset before each test. An Events subscriber on the default EventBus
 * records posted error codes and TokenErrorEvents in arrival order; it is registered before and
 * unregistered after each test. waitUntil lets the request thread and the main looper run until an
 * answer arrives.
 */
package com.quarinor.smartplug.modules.token;

import android.os.Looper;

import com.quarinor.smartplug.base.BaseResponseBean;
import com.quarinor.smartplug.bean.ErrorBean;
import com.quarinor.smartplug.event.TokenErrorEvent;
import com.quarinor.smartplug.modules.data.DataManager;
import com.quarinor.smartplug.modules.personal.personalmain.PersonalContract;
import com.quarinor.smartplug.modules.personal.personalmain.PersonalPresenter;
import com.trello.rxlifecycle.components.RxActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.cloud.CloudStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TokenManagerTest {

    private static final String PHONE = "13800000032";
    /**
     * JUnit makes a new test instance for each test, so received starts empty every time.
     */
    private final Events events = new Events();

    /** A lifecycle-bound screen for the request's tag. */
    public static class Screen extends RxActivity {
    }

    public static class Events {
        final List<Object> received = new ArrayList<>();

        @Subscribe
        public void onError(ErrorBean bean) {
            received.add(bean.error);
        }

        @Subscribe
        public void onTokenError(TokenErrorEvent event) {
            received.add(event);
        }
    }

    @BeforeClass
    public static void startCloud() {
        // Gets the shared cloud once before any test, so it exists by the time setUp resets it.
        CloudStandIn.shared();
    }

    @Before
    public void setUp() {
        CloudStandIn.shared().reset();
        // The default bus is process-wide, so registration happens per test and tearDown removes
        // it; otherwise an earlier test's Events would keep receiving later posts.
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void statusFollowsTheSavedTokensAndTheirAge() {
        DataManager data = DataManager.getExistingInstance();
        TokenManager tokens = TokenManager.getInstance();
        // An empty access token means LOGOUT, whatever the times say.
        data.setAccessToken("");
        assertEquals(TokenManager.TokenStatus.LOGOUT, tokens.getTokenStatus());

        // Third argument is the refresh lifetime (3600 s) and fourth the access lifetime (60 s),
        // both counted from now, so the status is ACCESS.
        tokens.saveTokens("access", "refresh", "3600", "60");
        assertEquals(TokenManager.TokenStatus.ACCESS, tokens.getTokenStatus());
        // Start time 61 s ago is past the 60 s access lifetime while refresh is still valid:
        // REFRESH.
        data.setAccessTokenStartTime(System.currentTimeMillis() - 61 * 1000L);
        assertEquals(TokenManager.TokenStatus.REFRESH, tokens.getTokenStatus());
        // Start time 3601 s ago is past the 3600 s refresh lifetime: LOGOUT.
        data.setRefreshTokenStartTime(System.currentTimeMillis() - 3601 * 1000L);
        assertEquals(TokenManager.TokenStatus.LOGOUT, tokens.getTokenStatus());

        data.setCloudLoggedIn(true);
        // In the logout state the static check returns 2 and also clears the logged-in flag.
        assertEquals(2, TokenManager.checkTokenStatus());
        assertFalse(data.isCloudLoggedIn());
    }

    @Test
    public void tokenErrorInAnyAnswerEndsTheSession() throws InterruptedException {
        CloudStandIn cloud = CloudStandIn.shared();
        cloud.addAccount(PHONE, "secret");
        String[] issued = cloud.issueTokens(PHONE);
        TokenManager.getInstance().saveTokens(issued[0], issued[1], "2592000", "7200");
        DataManager.getExistingInstance().setCloudLoggedIn(true);
        // The local status is still ACCESS, but the cloud now rejects the token, so the user-info
        // answer carries the error.
        cloud.expireAccessTokens();
        final Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // One-slot array because the anonymous view can only capture effectively final locals.
        final BaseResponseBean[] shown = new BaseResponseBean[1];

        new PersonalPresenter(new PersonalContract.PersonalView() {
            @Override
            public void showUserInfo(BaseResponseBean bean) {
                shown[0] = bean;
            }

            @Override
            public Object getData() {
                return screen;
            }
        }).loadUserInfo();
        // The request runs on another thread and delivers through the main looper, so both must
        // get time.
        waitUntil(() -> shown[0] != null);

        // The presenter still gets the answer; the error is also posted, and the session ends.
        assertNotNull(shown[0]);
        assertEquals("6", shown[0].error);
        // The error code is posted first, the TokenErrorEvent after it.
        assertEquals("6", events.received.get(0));
        assertTrue(events.received.get(1) instanceof TokenErrorEvent);
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    /** Lets the request's thread and the main looper run until the condition holds (at most 5 s). */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds of a 50 ms sleep followed by idling the main looper, so 5000 ms in
        // all; a timeout returns quietly and the following assertions report it.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
