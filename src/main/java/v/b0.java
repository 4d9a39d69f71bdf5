package v;

import javax.annotation.Nullable;

/**
 * Both fields are final, so a() and c() always derive from the same content b.
 */
public class b0 extends e0 {
    public final v_2 a;
    public final w.h b;

    public b0(v_2 contentType, w.h content) {
        this.a = contentType;
        this.b = content;
    }

    @Override
    @Nullable
    public v_2 b() {
        return a;
    }

    @Override
    public long a() {
        return b.r();
    }

    @Override
    public void c(w.f sink) {
        sink.g0(b);
    }
}
