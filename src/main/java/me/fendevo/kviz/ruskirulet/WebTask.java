/*
 * Fetches question set versions and new question data from a fixed server with blocking HTTP GET
 * requests, which the splash screen makes from a worker thread. Each public method builds a URL
 * and hands it to getAction, which returns the response body as text.
 */
package me.fendevo.kviz.ruskirulet;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class WebTask {

    public WebTask() {
    }

    public String getQuestionsDbVersion() {

        return getAction("http://quiz.example/db_version.php");
    }

    public String getFinalQuestionsDbVersion(){

        return getAction("http://quiz.example/finalquestions_db_version.php");
    }

    public String getNewQuestions(int lastDbVersion) {

        // The local version goes in the last_db_version query parameter.
        return getAction("http://quiz.example/getquestions.php?last_db_version=" + String.valueOf(lastDbVersion));
    }

    public String getNewFinalQuestions(int lastDbVersion) {

        return getAction("http://quiz.example/getfinalquestions.php?last_db_version=" + String.valueOf(lastDbVersion));
    }

    /**
     * Returns the body only for status 200. Any other status, or any exception thrown while
     * sending or reading, yields an empty string, which callers treat as no data. A new client is
     * created for each call and shut down before returning.
     */
    private String getAction(String url) {
        String response = "";
        DefaultHttpClient httpClient = new DefaultHttpClient();
        try {
            HttpResponse httpResponse = httpClient.execute(new HttpGet(url));
            HttpEntity entity = httpResponse.getEntity();
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                response = EntityUtils.toString(entity);
            }
        } catch (Exception e) {
            response = "";
        }
        // Closes the client's connections, whether or not the body was read.
        httpClient.getConnectionManager().shutdown();
        return response;
    }
}
