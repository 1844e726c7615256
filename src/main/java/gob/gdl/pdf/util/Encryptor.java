package gob.gdl.pdf.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Encryptor {

    public static String decrypt(String text, String key) throws Exception {
        // Llave AES de 128 bits: los primeros 16 bytes del SHA-256 de key en UTF-8.
        byte[] llave = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), 16);
        // ECB mode with PKCS5 padding. doFinal throws if the decoded data is not a whole number of
        // 16-byte blocks.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(llave, "AES"));
        // El decodificador MIME tolera saltos de linea dentro del Base64.
        byte[] datos = Base64.getMimeDecoder().decode(text.trim());
        // The plaintext is read as UTF-8.
        return new String(cipher.doFinal(datos), StandardCharsets.UTF_8);
    }
}
