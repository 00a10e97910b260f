// Stand-in for the image SDK's DecryptImageRequest: a Fresco image request that carries the key
// and algorithm of an image the cloud stores encrypted. The local cloud stores images in the
// clear, so the request keeps the key for its callers and loads the image as it is.
package com.calverex.imagepipeline.okhttp3;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class DecryptImageRequest extends ImageRequest {

    private final String algorithm;
    private final String fullAlgorithm;
    private final byte[] key;

    public DecryptImageRequest(ImageRequestBuilder builder, String algorithm, String fullAlgorithm, byte[] key) {
        super(builder);
        this.algorithm = algorithm;
        this.fullAlgorithm = fullAlgorithm;
        this.key = key;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public String getFullAlgorithm() {
        return fullAlgorithm;
    }

    public byte[] getKey() {
        return key;
    }
}
