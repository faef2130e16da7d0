/*
 * Checks how ApiManagerNew reports a request to its callback object, against the test backend. The
 * fetcher below turns each callback into one string and appends it to calls in arrival order. Each
 * test then waits with until for a fixed number of entries and checks them by index. One request
 * yields three entries: a start state, an end state, and then either the completion or the
 * result-zero callback.
 */
package com.vp.avocat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vp.avocat.utils.API_S;
import com.vp.avocat.utils.ApiManagerNew;
import com.vp.avocat.utils.SessionManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ApiManagerNewTest extends AppTest {
    /**
     * Callback log shared by the fetcher and the assertions. JUnit 4 builds a new test object for
     * each test, so every test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Each callback becomes one string holding its kind, its name and its payload, so a single
     * list records both the order and the contents.
     */
    private final ApiManagerNew.APIFETCHER fetcher = new ApiManagerNew.APIFETCHER() {
        public void onAPIRunningState(int state, String name) {
            calls.add("state " + state);
        }

        public void onFetchComplete(Object script, String name) {
            calls.add("complete " + name + " " + script);
        }

        public void onFetchResultZero(String message, String name) {
            calls.add("zero " + name + " " + message);
        }
    };

    private void login(String password) {
        HashMap<String, String> data = new HashMap<>();
        data.put("email", "amina@office.example");
        data.put("password", password);
        new ApiManagerNew(fetcher, RuntimeEnvironment.getApplication())._post_with_secreteonly(
                API_S.Tags.LOGIN, API_S.Endpoints.LOGIN, data, null);
        // Three entries mean the request has ended: start state, end state and outcome.
        until(() -> calls.size() == 3);
    }

    @Test
    public void resultOneGoesToOnFetchCompleteBetweenStartAndEndStates() {
        login("secret12");
        assertEquals("state 0", calls.get(0));
        assertEquals("state 2", calls.get(1));
        assertTrue(calls.get(2), calls.get(2).startsWith("complete LOGIN {\"result\":\"1\""));
    }

    @Test
    public void otherResultGoesToOnFetchResultZeroWithTheServersMessage() {
        login("wrong");
        assertEquals("zero LOGIN Invalid email or password", calls.get(2));
    }

    @Test
    public void postSendsTheSessionsTokenAndTheServerRefusesAMissingOne() {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        ApiManagerNew api = new ApiManagerNew(fetcher, RuntimeEnvironment.getApplication());
        api._post(API_S.Tags.USER_DETAILS, API_S.Endpoints.USER_DETAILS, null, session);
        // No token is stored yet, so the server refuses the request and the refusal arrives
        // through the result-zero callback.
        until(() -> calls.size() == 3);
        assertEquals("zero USER_DETAILS Unauthenticated", calls.get(2));
        // Stores a token the backend issued for user id 1. The log keeps growing, so entries 3 to
        // 5 belong to the second request and entry 5 is its outcome.
        session.setAccessToken(backend.issueToken(backend.find("users", "id", "1")));
        api._post(API_S.Tags.USER_DETAILS, API_S.Endpoints.USER_DETAILS, null, session);
        until(() -> calls.size() == 6);
        assertTrue(calls.get(5), calls.get(5).contains("\"first_name\":\"Amina\""));
    }
}
