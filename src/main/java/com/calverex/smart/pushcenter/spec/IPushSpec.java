package com.calverex.smart.pushcenter.spec;

import com.calverex.smart.pushcenter.bean.PushCenterBean;
import com.calverex.smart.pushcenter.meta.CommonMeta;

/**
 * A handler of one kind of push, chosen by the push's message type.
 */
public interface IPushSpec {

    /**
     * The message type this handler takes.
     */
    String setMessageType();

    /**
     * A tapped push of this type; true when the handler opened its screen itself.
     */
    boolean onReceive(PushCenterBean bean);

    /**
     * What to show for an arriving push, or null when the handler shows nothing.
     */
    CommonMeta parser(Object obj, IPushSpec pushSpec);
}
