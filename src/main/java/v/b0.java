package v;

import javax.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.ByteString;

/**
 * Both fields are final, so contentLength() and writeTo() always derive from the same content b.
 */
public class b0 extends RequestBody {
    public final MediaType a;
    public final ByteString b;

    public b0(MediaType contentType, ByteString content) {
        this.a = contentType;
        this.b = content;
    }

    @Override
    @Nullable
    public MediaType contentType() {
        return a;
    }

    @Override
    public long contentLength() {
        return b.size();
    }

    @Override
    public void writeTo(BufferedSink sink) throws java.io.IOException {
        sink.write(b);
    }
}
