/*
 * Turns upload payloads into OkHttp request bodies. ASCII_005 writes a list of strings as one
 * UTF-8 text/plain body with the divider between entries. JSON sends a single string as
 * application/json.
 */
package me.ele.gandalf;

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public interface RequestBodyFactory<T> {
    public static final String DIVIDER = String.format("%c", 5); // ASCII 005 control character.
    public static final MediaType text = MediaType.parse("text/plain; charset=utf-8");
    public static final MediaType json = MediaType.parse("application/json; charset=utf-8");
    public static final RequestBodyFactory<List<String>> ASCII_005 = new RequestBodyFactory<List<String>>() {
        @Override
        public RequestBody createBody(final List<String> in) {
            // Both contentLength and writeTo read the list, so it must not change between them, or
            // the declared length will differ from the bytes written.
            return new RequestBody() {
                @Override
                public MediaType contentType() {
                    return text;
                }

                @Override
                public long contentLength() throws IOException {
                    // UTF-8 byte length of all contents plus one byte per divider.
                    long len = 0;
                    for (String content : in) {
                        len += content.getBytes("UTF-8").length;
                    }
                    // Dividers sit only between entries: ["ab", "é"] is 2 + 2 bytes plus one
                    // divider, giving 5. An empty or single-entry list has no divider.
                    if (in.size() > 1) {
                        len += (in.size() - 1);
                    }
                    return len;
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    boolean first = true;
                    for (String content : in) {
                        if (first) {
                            first = false;
                        } else {
                            sink.writeUtf8(DIVIDER);
                        }
                        sink.writeUtf8(content);
                    }
                }
            };
        }
    };
    public static final RequestBodyFactory<String> JSON = new RequestBodyFactory<String>() {
        @Override
        public RequestBody createBody(String in) {
            return RequestBody.create(json, in);
        }
    };

    public RequestBody createBody(T in);
}
