/*
 * Runs the splash screen against the question import and checks, through DatabaseHelper, the last
 * question ids it leaves. Without a server they match the entry counts of the bundled asset files;
 * with the question server from stubs/server running, they match that server's files.
 */
package me.fendevo.kviz.ruskirulet;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.io.File;
import java.net.InetAddress;
import java.net.Socket;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    /**
     * Opens the same database the app writes, as both use this test's Robolectric application.
     */
    private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

    private static int entries(String json) throws Exception {
        return new JSONObject(json).getJSONArray("data").length();
    }

    private static int assetEntries(String asset) throws Exception {
        return entries(new Functions().jsonToStringFromAssetFolder(asset, RuntimeEnvironment.getApplication()));
    }

    private static void assertOpensHome(Intent next) {
        assertEquals(HomeScreenActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withoutServerFirstStartImportsBothFilesAndLaterStartsDoNotImportAgain() throws Exception {
        assertOpensHome(Screens.startSplash());
        int questions = assetEntries("questions_data.json");
        int finalQuestions = assetEntries("final_questions_data.json");
        assertEquals(questions, db.getLastQuestionItemId());
        assertEquals(finalQuestions, db.getLastFinalQuestionItemId());

        // A second start must leave both last ids unchanged, so the import does not run again.
        assertOpensHome(Screens.startSplash());
        assertEquals(questions, db.getLastQuestionItemId());
        assertEquals(finalQuestions, db.getLastFinalQuestionItemId());
    }

    @Test
    public void startAddsOnlyTheServersNewerQuestions() throws Exception {
        assertOpensHome(Screens.startSplash());

        String java = System.getProperty("java.home") + "/bin/java";
        // The server runs in its own JVM as a single-file source program, with paths resolved from
        // the test's working directory, the project folder.
        Process server = new ProcessBuilder(java, "stubs/server/QuizServer.java").inheritIO().start();
        try {
            awaitPort80();
            assertOpensHome(Screens.startSplash());
        } finally {
            // Stopping and waiting for the process frees port 80 even when the splash start fails.
            server.destroy();
            server.waitFor();
        }
        String bank = "stubs/server/";
        assertEquals(entries(read(bank + "questions_data.json")), db.getLastQuestionItemId());
        assertEquals(entries(read(bank + "final_questions_data.json")), db.getLastFinalQuestionItemId());
    }

    private static String read(String path) throws Exception {
        return new String(java.nio.file.Files.readAllBytes(new File(path).toPath()), "UTF-8");
    }

    private static void awaitPort80() throws InterruptedException {
        // Up to 300 tries 100 ms apart, about thirty seconds; a connection that opens means the
        // server listens, and try-with-resources closes it at once.
        for (int i = 0; i < 300; i++) {
            try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), 80)) {
                return;
            } catch (java.io.IOException e) {
                Thread.sleep(100);
            }
        }
        throw new AssertionError("the question server did not start");
    }
}
