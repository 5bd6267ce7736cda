/*
 * Encrypts and decrypts whole files with a password. encrypt writes a fresh random 16-byte IV and
 * then the ciphertext, and decrypt reads those 16 bytes back before decrypting the rest, so output
 * is readable only by decrypt with the same password. Both use cipher() for key setup and copy()
 * for streaming.
 */
package com.pelvavex.downloadvideo.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 用口令加密/解密文件：AES-128-CBC，密钥为口令的 MD5，随机 IV 写在密文前 16 字节
 */
public class CipherUtil {

    public void encrypt(String src, String dst, String pwd) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        OutputStream out = new FileOutputStream(dst);
        try {
            out.write(iv);
            // copy closes the CipherOutputStream, which writes the final padded block; without
            // that close the end of the file would be missing.
            copy(new FileInputStream(src), new CipherOutputStream(out, cipher(Cipher.ENCRYPT_MODE, pwd, iv)));
        } finally {
            out.close();
        }
    }

    public void decrypt(String src, String dst, String pwd) throws Exception {
        InputStream in = new FileInputStream(src);
        try {
            byte[] iv = new byte[16];
            // A file shorter than 16 bytes cannot hold the IV and is rejected.
            if (in.read(iv) != 16) throw new java.io.IOException("bad file " + src);
            copy(in, new CipherOutputStream(new FileOutputStream(dst), cipher(Cipher.DECRYPT_MODE, pwd, iv)));
        } finally {
            in.close();
        }
    }

    private Cipher cipher(int mode, String pwd, byte[] iv) throws Exception {
        // The 16-byte MD5 digest of the UTF-8 password serves directly as a 128-bit AES key.
        byte[] key = MessageDigest.getInstance("MD5").digest(pwd.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    private void copy(InputStream in, OutputStream out) throws Exception {
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        } finally {
            // Closes both streams; closing a cipher stream flushes its last block.
            in.close();
            out.close();
        }
    }
}
