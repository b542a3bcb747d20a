/*
 * Checks whether a TLS peer certificate is valid for a host name. The SSLSession overload takes
 * the first peer certificate and passes it to the X509Certificate overload. That overload compares
 * hosts accepted by isIpAddress against iPAddress alternative names, and sends all others to
 * verifyDnsName. verifyDnsName matches dNSName alternative names, allowing single-label wildcards,
 * and uses the subject only when there are none.
 */
package com.squareup.okhttp.internal.tls;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.security.auth.x500.X500Principal;

public final class HostnameMatcher implements HostnameVerifier {
    public static final HostnameMatcher INSTANCE = new HostnameMatcher();
    private static final Pattern pattern = Pattern.compile("");

    private HostnameMatcher() {
    }

    /**
     * iPAddress names come first, then dNSName names, each group from its own pass over the
     * certificate.
     */
    public static List<String> getSubjectAltNames(X509Certificate certificate) {
        // 7 = iPAddress, 2 = dNSName
        List<String> ipNames = getSubjectAltNamesOfType(certificate, 7);
        List<String> dnsNames = getSubjectAltNamesOfType(certificate, 2);
        List<String> names = new ArrayList(ipNames.size() + dnsNames.size());
        names.addAll(ipNames);
        names.addAll(dnsNames);
        return names;
    }

    /**
     * Each alternative name is a list holding the type code and then the name. Entries shorter
     * than two, or with a null type or name, are skipped, and a parse failure or an absent
     * collection yields an empty list rather than null.
     */
    private static List<String> getSubjectAltNamesOfType(X509Certificate certificate, int type) {
        List<String> result = new ArrayList();

        try {
            Collection<?> altNames = certificate.getSubjectAlternativeNames();
            if(altNames == null) {
                return Collections.emptyList();
            }

            Iterator iterator = altNames.iterator();

            while(iterator.hasNext()) {
                List entry = (List)iterator.next();
                if(entry != null && entry.size() >= 2) {
                    Integer nameType = (Integer)entry.get(0);
                    if(nameType != null && nameType.intValue() == type) {
                        String name = (String)entry.get(1);
                        if(name != null) {
                            result.add(name);
                        }
                    }
                }
            }
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }

        return result;
    }

    static boolean isIpAddress(String input) {
        return pattern.matcher(input).matches();
    }

    private boolean matchesHostname(String hostname, String pattern) {
        // Neither name may be empty, start with a dot or end with two dots, otherwise there is no
        // match.
        if(hostname != null && hostname.length() != 0 && !hostname.startsWith(".") && !hostname.endsWith("..")) {
            if(pattern != null && pattern.length() != 0 && !pattern.startsWith(".") && !pattern.endsWith("..")) {
                // A trailing dot is added to both, so "a.test" matches a pattern written
                // "a.test.".
                if(!hostname.endsWith(".")) {
                    hostname = hostname + '.';
                }

                if(!pattern.endsWith(".")) {
                    pattern = pattern + '.';
                }

                // Only the pattern is lowercased here, because verifyDnsName lowercases the
                // hostname before calling.
                pattern = pattern.toLowerCase(Locale.US);
                if(!pattern.contains("*")) {
                    return hostname.equals(pattern);
                } else if(!pattern.startsWith("*.") || pattern.indexOf('*', 1) != -1) {
                    return false;
                } else if(hostname.length() >= pattern.length() && !"*.".equals(pattern)) {
                    String suffix = pattern.substring(1);
                    if(!hostname.endsWith(suffix)) {
                        return false;
                    } else {
                        int suffixStartIndexInHostname = hostname.length() - suffix.length();
                        // The part before the suffix must hold no dot, so the asterisk covers
                        // exactly one label. With pattern *.b.test. the host a.b.test. starts the
                        // suffix at 1 and matches, while x.a.b.test. starts it at 3 with a dot at
                        // 1 and fails.
                        return suffixStartIndexInHostname <= 0 || hostname.lastIndexOf('.', suffixStartIndexInHostname - 1) == -1;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private boolean verifyIpAddress(String ipAddress, X509Certificate certificate) {
        List altNames = getSubjectAltNamesOfType(certificate, 7);
        int i = 0;

        for(int size = altNames.size(); i < size; ++i) {
            if(ipAddress.equalsIgnoreCase((String)altNames.get(i))) {
                return true;
            }
        }

        return false;
    }

    private boolean verifyDnsName(String hostname, X509Certificate certificate) {
        hostname = hostname.toLowerCase(Locale.US);
        boolean hasDns = false;
        List altNames = getSubjectAltNamesOfType(certificate, 2);
        int i = 0;

        for(int size = altNames.size(); i < size; ++i) {
            if(this.matchesHostname(hostname, (String)altNames.get(i))) {
                return true;
            }

            // This is reached only after a non-matching name, so it is true exactly when at least
            // one dNSName exists.
            hasDns = true;
        }

        // without DNS alt names, fall back to the certificate subject
        if(!hasDns) {
            X500Principal subjectX500Principal = certificate.getSubjectX500Principal();
            // The subject is consulted only when there are no dNSName entries, and a null result
            // means no match.
            String principalName = new X500NameParser(subjectX500Principal).findValue("");
            if(principalName != null) {
                return this.matchesHostname(hostname, principalName);
            }
        }

        return false;
    }

    public boolean verify(String host, X509Certificate certificate) {
        return isIpAddress(host)?this.verifyIpAddress(host, certificate):this.verifyDnsName(host, certificate);
    }

    @Override
    public boolean verify(String host, SSLSession session) {
        // Starts false so that an SSLException while fetching the peer certificates gives no
        // match.
        boolean result = false;

        try {
            // Only the first entry of the peer chain, the peer's own certificate, is checked.
            X509Certificate certificate = (X509Certificate)session.getPeerCertificates()[0];
            result = this.verify(host, certificate);
        } catch (SSLException e) {

        }
        return result;
    }
}
