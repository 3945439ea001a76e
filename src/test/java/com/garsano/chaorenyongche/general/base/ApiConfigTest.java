/*
 * Checks, with the real application context, that ApiConfig takes its base URL from the app's
 * resources and that getImageUrl joins relative paths onto it. A path with or without a leading
 * slash gives the same URL, an absolute URL passes through unchanged, and an empty path returns
 * null.
 */
package com.garsano.chaorenyongche.general.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiConfigTest {

    /** init reads the server from the resources; getImageUrl joins relative paths onto it and keeps absolute ones. */
    @Test
    public void imageUrlJoinsRelativePathsAndKeepsAbsoluteOnes() {
        ApiConfig.init(RuntimeEnvironment.getApplication());
        assertEquals("http://localhost:8089/", ApiConfig.BASE_URL);
        assertEquals("http://localhost:8089/upload/a.jpg", ApiConfig.getImageUrl("upload/a.jpg"));
        // The leading slash is dropped before joining, so the result never holds a double slash
        // after the port.
        assertEquals("http://localhost:8089/upload/a.jpg", ApiConfig.getImageUrl("/upload/a.jpg"));
        assertEquals("https://cdn.example.com/b.png", ApiConfig.getImageUrl("https://cdn.example.com/b.png"));
        assertNull(ApiConfig.getImageUrl(""));
    }
}
