package com.tencent.tvs.common.iplist.resolver;

import androidx.annotation.Nullable;

import com.tencent.tvs.common.iplist.data.DomainWithPreset;
import com.tencent.tvs.common.iplist.data.ResolvedIpPort;

import java.util.List;

/**
 * IP 解析器
 */
public interface IpResolver {

    /**
     * 获取待连接的 IP 和端口信息
     * @param domain 预期连接目标域名
     * @return 返回最合适 IP 地址，如果不获取不到有效的 IP 地址，时返回 {@code null}
     */
    @Nullable
    ResolvedIpPort getResolvedIpPort(String domain);

    /**
     * 预先设置已知的域名列表
     * @param scenes 域名列表
     */
    void setupDomains(List<DomainWithPreset> scenes);

    /**
     * 当网络发生变化时，调用此函数
     */
    void onNetworkChanged();

    /**
     * 汇报一个产生了临时失败 IP 地址
     *
     * @param info 之前的 {@link ResolvedIpPort} 实例
     */
    void reportFailure(ResolvedIpPort info);
}
