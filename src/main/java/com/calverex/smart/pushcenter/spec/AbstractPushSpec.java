package com.calverex.smart.pushcenter.spec;

import android.content.Intent;
import android.text.TextUtils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.push.api.ThingPushChnnels;
import com.calverex.smart.pushcenter.bean.Media;
import com.calverex.smart.pushcenter.bean.PushCenterBean;
import com.calverex.smart.pushcenter.meta.CommonMeta;

/**
 * The plain handling of a push: its title and text, played with its sound (the common one when it
 * names none), and a tap opens its link through the router (the message center when it has none).
 */
public abstract class AbstractPushSpec implements IPushSpec {

    @Override
    public boolean onReceive(PushCenterBean bean) {
        return false;
    }

    @Override
    public CommonMeta parser(Object obj, IPushSpec pushSpec) {
        if (!(obj instanceof PushCenterBean)) {
            return null;
        }
        PushCenterBean bean = (PushCenterBean) obj;
        CommonMeta meta = new CommonMeta();
        meta.setMessageId(bean.getMsgId());
        meta.setTs(String.valueOf(bean.getTimestamp()));
        meta.setTitle(bean.getTitle());
        meta.setContent(bean.getContent());
        Media media = new Media();
        media.setSound(TextUtils.isEmpty(bean.getSound()) ? String.valueOf(ThingPushChnnels.CHANNEL_SOUND_DEFAULT_NUM) : bean.getSound());
        media.setShake(true);
        meta.setPlayMedia(media);
        Intent intent = new Intent("com.calverex.smart.action.router");
        intent.setPackage(MicroContext.getApplication().getPackageName());
        intent.putExtra("url", TextUtils.isEmpty(bean.getLink()) ? UrlRouter.getScheme() + "://messageCenter" : bean.getLink());
        meta.setIntent(intent);
        return meta;
    }
}
