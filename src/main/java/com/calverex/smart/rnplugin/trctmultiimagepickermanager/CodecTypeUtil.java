/*
 * Maps Android MIME types to short codec names and inspects media files to report their codecs. A
 * lazily created singleton fills the lookup table once, in its constructor. getCodecType and
 * getMediaInfo both scan a file's tracks with MediaExtractor and pass the found MIME types to
 * parseCodecType for the lookup. getMediaInfo also decodes one frame with MediaMetadataRetriever
 * to report width and height.
 */
package com.calverex.smart.rnplugin.trctmultiimagepickermanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.calverex.smart.android.common.utils.L;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频编码类型
 */
public class CodecTypeUtil {

    private static final String TAG = "CodecTypeUtil";
    private static final String UNKNOWN = "unknown";
    private static CodecTypeUtil instance;

    /**
     * Double-checked locking creates the single instance at most once across threads, so the table
     * is filled once.
     */
    public static CodecTypeUtil getInstance() {
        if (instance == null) {
            synchronized (CodecTypeUtil.class) {
                if (instance == null) {
                    instance = new CodecTypeUtil();
                }
            }
        }
        return instance;
    }

    private CodecTypeUtil() {
        initCodecType();
    }

    /**
     * 编码类型
     */
    public Map<String, String> mediaSupportFormat = new HashMap<>();

    private void initCodecType() {
        // video
        mediaSupportFormat.put(MediaFormat.MIMETYPE_VIDEO_H263, "h263");
        mediaSupportFormat.put(MediaFormat.MIMETYPE_VIDEO_AVC, "h264");
        mediaSupportFormat.put(MediaFormat.MIMETYPE_VIDEO_AV1, "av01");
        mediaSupportFormat.put(MediaFormat.MIMETYPE_VIDEO_HEVC, "h265");
        mediaSupportFormat.put(MediaFormat.MIMETYPE_VIDEO_RAW, "raw");
        mediaSupportFormat.put(MediaFormat.MIMETYPE_VIDEO_MPEG2, "mpeg2");
        mediaSupportFormat.put(MediaFormat.MIMETYPE_VIDEO_MPEG4, "mpeg4");
        mediaSupportFormat.put("video/mjpeg", "mjpeg");
        mediaSupportFormat.put(MediaFormat.MIMETYPE_VIDEO_VP8, "vp8");
        mediaSupportFormat.put(MediaFormat.MIMETYPE_VIDEO_VP9, "vp9");
        mediaSupportFormat.put("video/flv", "flv");
        mediaSupportFormat.put(MediaFormat.MIMETYPE_VIDEO_DOLBY_VISION, "dolby");
        mediaSupportFormat.put(MediaFormat.MIMETYPE_VIDEO_SCRAMBLED, "scrambled");
        // audio
        mediaSupportFormat.put(MediaFormat.MIMETYPE_AUDIO_AMR_NB, "amrnb");
        mediaSupportFormat.put(MediaFormat.MIMETYPE_AUDIO_AMR_WB, "amrwb");
        mediaSupportFormat.put(MediaFormat.MIMETYPE_AUDIO_QCELP, "qcelp");
        mediaSupportFormat.put(MediaFormat.MIMETYPE_AUDIO_MPEG, "mpeg");
        mediaSupportFormat.put(MediaFormat.MIMETYPE_AUDIO_AAC, "aac");
        mediaSupportFormat.put(MediaFormat.MIMETYPE_AUDIO_VORBIS, "vorbis");
        mediaSupportFormat.put(MediaFormat.MIMETYPE_AUDIO_OPUS, "opus");
        mediaSupportFormat.put(MediaFormat.MIMETYPE_AUDIO_G711_ALAW, "g711");
        mediaSupportFormat.put(MediaFormat.MIMETYPE_AUDIO_G711_MLAW, "g711");
        mediaSupportFormat.put(MediaFormat.MIMETYPE_AUDIO_RAW, "raw");
        mediaSupportFormat.put(MediaFormat.MIMETYPE_AUDIO_FLAC, "flac");
        mediaSupportFormat.put("audio/gsm", "gsm");
        mediaSupportFormat.put(MediaFormat.MIMETYPE_AUDIO_AC3, "ac3");
        mediaSupportFormat.put(MediaFormat.MIMETYPE_AUDIO_EAC3, "eac3");
        mediaSupportFormat.put(MediaFormat.MIMETYPE_AUDIO_EAC3_JOC, "eac3-joc");
        mediaSupportFormat.put(MediaFormat.MIMETYPE_AUDIO_AC4, "ac4");
        mediaSupportFormat.put(MediaFormat.MIMETYPE_AUDIO_SCRAMBLED, "scrambled");
    }

    /**
     * 获取视频/音频编码类型
     *
     * @param path      媒体文件路径
     * @param editMedia 1:视频
     *                  2:音频
     *                  3:音频和视频
     */
    public String getCodecType(String path, int editMedia) {
        MediaExtractor extractor = null;
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(path);
            final int numTracks = extractor.getTrackCount();
            String av = null;
            String as = null;
            // When a file has several audio or video tracks, the later track overwrites the
            // earlier one, so the last track of each kind is reported.
            for (int i = 0; i < numTracks; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("audio")) {
                    as = mime;
                } else if (mime.startsWith("video")) {
                    av = mime;
                }
            }
            // For a file with tracks "video/avc" and "audio/mp4a-latm", editMedia 3 gives
            // "h264;aac". A file with no audio track gives "h264;unknown". Any editMedia other
            // than 1, 2 or 3, and any exception, falls through to "unknown".
            if (editMedia == 1) {
                return parseCodecType(av);
            } else if (editMedia == 2) {
                return parseCodecType(as);
            } else if (editMedia == 3) {
                return parseCodecType(av) + ";" + parseCodecType(as);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The extractor is released on every path, including failures in setDataSource.
            if (extractor != null) {
                extractor.release();
            }
        }
        return UNKNOWN;
    }

    /**
     * 获取媒体信息和视频宽，高
     */
    public WritableMap getMediaInfo(Context context, String path) {
        // Returns a map with "video", "audio", "width" and "height", all as strings. If a step
        // fails, the exception is printed and the map keeps only the keys set before the failure.
        WritableMap result = new WritableNativeMap();
        MediaExtractor extractor = null;
        MediaMetadataRetriever media = null;
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(path);
            final int numTracks = extractor.getTrackCount();
            String av = null;
            String as = null;
            for (int i = 0; i < numTracks; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("audio")) {
                    as = mime;
                } else if (mime.startsWith("video")) {
                    av = mime;
                }
            }
            result.putString("video", parseCodecType(av));
            result.putString("audio", parseCodecType(as));
            media = new MediaMetadataRetriever();
            media.setDataSource(context, Uri.parse(path));
            // Width and height come from a decoded frame rather than from track metadata. A file
            // with no video frame makes this null, and the following call then throws, so the map
            // keeps only the codec keys.
            Bitmap bitmap = media.getFrameAtTime();
            String realVideoW = String.valueOf(bitmap.getWidth());
            String realVideoH = String.valueOf(bitmap.getHeight());
            result.putString("width", realVideoW);
            result.putString("height", realVideoH);
            L.d(TAG, "media_info=" + result.toHashMap().toString());
            bitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (extractor != null) {
                extractor.release();
            }
            if (media != null) {
                // release on the retriever is wrapped on its own so that a failure there is only
                // printed and the partly filled result is still returned.
                try {
                    media.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 解析音视频的编码类型
     */
    public String parseCodecType(String mime) {
        // Null or empty input gives "unknown". Other input is lower-cased before lookup, so
        // "VIDEO/AVC" gives "h264", and a MIME type not in the table also gives "unknown".
        if (TextUtils.isEmpty(mime)) {
            return UNKNOWN;
        }
        mime = mime.toLowerCase();
        String result = mediaSupportFormat.get(mime);
        if (result == null) {
            result = UNKNOWN;
        }
        return result;
    }
}
