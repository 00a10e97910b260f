/*
 * Resource loader that reports the transformed language code. On a load request it fetches
 * string-patch info on the IO executor and hands any bean that has a file URL to the package
 * downloader, which fills the repository asynchronously.
 */
package com.calverex.smart.dynamic.string.loader;

import android.text.TextUtils;

import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.dynamic.resource.DynamicResource;
import com.calverex.smart.dynamic.resource.StringRepository;
import com.calverex.smart.dynamic.string.LanguageTransformer;
import com.calverex.smart.dynamic.string.business.StringSourceBusiness;

/**
 * 下载多语言资源包
 */
public class ThingStringLoader implements DynamicResource.ResourceLoader {

    private static final String USER_AGREE_TERMS = "user_agree_terms";

    @Override
    public String getLanguage() {
        return LanguageTransformer.getTransformLanguage();
    }

    @Override
    public void loadStringResource(final StringRepository stringRepository) {
        ThreadEnv.io().execute(() -> {
            StringSourceBusiness sourceBusiness = new StringSourceBusiness();
            sourceBusiness.getStringPatch(bean -> {
                // A null bean or an empty file URL means there is nothing to download, so the
                // repository is left untouched.
                if (bean != null && !TextUtils.isEmpty(bean.getFileUrl())){
                    StringPackageDownloader.getInstance().downloadPackage(stringRepository, bean);
                }
            });
        });
    }
}
