/*
 * Tests HostnameMatcher.verify against one fixed certificate. sessionWith parses the PEM text and
 * wraps the result in a proxy SSLSession whose only answer is the peer certificate array, so
 * verify can check the host only against that certificate. The cases cover an exact name, mixed
 * case, an unlisted host, and a wildcard that must stand for exactly one label.
 */
package com.squareup.okhttp.internal.tls;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLSession;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HostnameMatcherTest {
    /** Self-signed, DNS names www.example.com and *.example.org. */
    private static final String CERTIFICATE = ""
            + "-----BEGIN CERTIFICATE-----\n"
            + "MIIBgTCCASigAwIBAgIIR7HPguYJn7wwCgYIKoZIzj0EAwIwHzEdMBsGA1UEAxMU\n"
            + "ZmFsbGJhY2suZXhhbXBsZS5uZXQwIBcNMjYxMjEyMDU1MTEwWhgPMjEyNjExMTgw\n"
            + "NTUxMTBaMB8xHTAbBgNVBAMTFGZhbGxiYWNrLmV4YW1wbGUubmV0MFkwEwYHKoZI\n"
            + "zj0CAQYIKoZIzj0DAQcDQgAEEbhXAwv6Vr+RNErERAYt1WM8CRGS016ncHabGR1L\n"
            + "fKhpPbM+9hsvWhtaRDvd252K2kttXOnb9HshJjgYXCo9/aNMMEowHQYDVR0OBBYE\n"
            + "FOAMsRLrEZNRGjP7phS/L3VgU79cMCkGA1UdEQQiMCCCD3d3dy5leGFtcGxlLmNv\n"
            + "bYINKi5leGFtcGxlLm9yZzAKBggqhkjOPQQDAgNHADBEAiBZ3BqTszNC/3fs0YYh\n"
            + "A9SUnVd+HmIp05MJDPFmQNbTuwIgW9/8GIT+jNwkMMisgC8Ff93vEEBuL4zzA2Pn\n"
            + "Iz7xDI8=\n"
            + "-----END CERTIFICATE-----\n";

    private static SSLSession sessionWith(final String pem) throws Exception {
        // PEM text is ASCII, so US-ASCII gives the exact bytes CertificateFactory parses. A
        // malformed certificate fails here with an exception, before verify runs.
        final X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(pem.getBytes("US-ASCII")));
        // Every SSLSession method except getPeerCertificates returns null. verify must therefore
        // take the names only from the peer certificates, and must call no method with a primitive
        // return type, because a proxy's null there ends in a NullPointerException.
        return (SSLSession) Proxy.newProxyInstance(SSLSession.class.getClassLoader(), new Class<?>[]{SSLSession.class},
                (proxy, method, args) -> method.getName().equals("getPeerCertificates") ? new Certificate[]{certificate} : null);
    }

    @Test
    public void verifyMatchesHostAgainstDnsNames() throws Exception {
        SSLSession session = sessionWith(CERTIFICATE);
        assertTrue(HostnameMatcher.INSTANCE.verify("www.example.com", session));
        // Mixed case still matches, so host names are compared without regard to case.
        assertTrue(HostnameMatcher.INSTANCE.verify("WWW.Example.COM", session));
        // A host in the same domain that the certificate does not name is rejected.
        assertFalse(HostnameMatcher.INSTANCE.verify("mail.example.com", session));
    }

    @Test
    public void wildcardCoversExactlyOneLabel() throws Exception {
        SSLSession session = sessionWith(CERTIFICATE);
        assertTrue(HostnameMatcher.INSTANCE.verify("api.example.org", session));
        // Two labels in the wildcard's place are rejected, and so is the bare domain, where the
        // wildcard would have to cover nothing.
        assertFalse(HostnameMatcher.INSTANCE.verify("a.b.example.org", session));
        assertFalse(HostnameMatcher.INSTANCE.verify("example.org", session));
    }
}
