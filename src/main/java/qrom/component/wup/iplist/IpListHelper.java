package qrom.component.wup.iplist;

import java.util.Locale;

import qrom.component.wup.base.RunEnvType;

/**
 * The WUP route domains of the IP list: the route host of each environment (those the default
 * route chooser names) and each domain's bit in a domain name server lookup.
 */
public final class IpListHelper {
    private IpListHelper() {
    }

    public static final class IpRuleUtil {
        /** The route domains; the domain at index i has the lookup mask bit 1 << i. */
        public static final String[] DOMAINS = {
                "prod.route.example", "gamma.route.example", "exp.route.example", "dev.route.example"
        };

        private IpRuleUtil() {
        }

        /** The route domain of an environment; the release servers' when none is given. */
        public static String toPlatformEnv(RunEnvType envType) {
            if (envType == RunEnvType.Gamma) {
                return DOMAINS[1];
            }
            if (envType == RunEnvType.EX) {
                return DOMAINS[2];
            }
            if (envType == RunEnvType.INNERDEV) {
                return DOMAINS[3];
            }
            return DOMAINS[0];
        }

        /** The domain's bit in a lookup request; 0 for a domain that is no route domain. */
        public static int getDomainMask(String domain) {
            for (int i = 0; i < DOMAINS.length; i++) {
                if (DOMAINS[i].equals(domain)) {
                    return 1 << i;
                }
            }
            return 0;
        }

        /** The domain in lower case, without blanks or a final dot. */
        public static String normalizeDomain(String domain) {
            String normalized = domain == null ? "" : domain.trim().toLowerCase(Locale.ROOT);
            return normalized.endsWith(".") ? normalized.substring(0, normalized.length() - 1) : normalized;
        }
    }
}
