package com.obrefen.common.pic;

import android.content.Context;

import com.bumptech.glide.Registry;

import app.util.AppFileUtil;
import f.e.a.c_2;
import f.e.a.d_2;
import f.e.a.n.j.x.k_2;
import f.e.a.n.j.y.g_2;
import f.e.a.n.j.y.i_2;
import f.e.a.p.a;

/**
 * Both values are raised by 20% and truncated to int, e.g. 10,000,000 becomes 12,000,000.
 */
public final class MyAppGlideModule extends a {

    @Override
    public void a(Context context, d_2 builder) {
        i_2 calculator = new i_2.a(context).a();
        int memorySize = calculator.d();
        int poolSize = calculator.b();
        int desiredCacheSize = (int) (memorySize * 1.2);
        builder.d(new g_2(desiredCacheSize));
        builder.b(new k_2((int) (poolSize * 1.2)));

        //定义缓存大小100M
        final String diskCacheDir = AppFileUtil.getTempDir();
        // 100 * 1024 * 1024 = 104,857,600 bytes, the 100M in the comment above.
        builder.c(new f.e.a.n.j.y.d_2(diskCacheDir, 100 *1024*1024));

    }

    @Override
    public void b(Context context, c_2 glide, Registry registry) {
    }

    @Override
    public boolean c() {
        return false;
    }
}
