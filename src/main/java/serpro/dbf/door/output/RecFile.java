/*
 * Static helpers that link a DEC file with its REC receipt. They swap extensions between the pair,
 * decode the REC's 10-byte control field into a 10-digit string, and check that this value equals
 * the control number in the DEC envelope.
 */
package serpro.dbf.door.output;

import java.io.File;
import java.math.BigInteger;

import serpro.dbf.door.DECFileException;
import serpro.dbf.door.RECFileException;
import serpro.dbf.negocio.RECFactory;
import serpro.processadortexto.utilarquivo.UtilitariosArquivoExt;
import serpro.receitanet.envelope.Envelope;

public class RecFile {

    static public String decodificaControleRFB(byte[] valor) {
        if (null == valor)
            throw new NullPointerException("Campo nulo.");
        if (valor.length != 10)
            throw new IllegalArgumentException("Campo inválido.");
        BigInteger resultado = BigInteger.ZERO;
        // Bit k of the result comes from byte k % 10 at bit position k / 10, so the 32 bits are
        // gathered from the low four bits of the ten bytes. For example, bit 13 is read from byte
        // 3, bit 1.
        for (int bit = 0; bit < 32; ++bit) {
            boolean boolbit = (valor[bit % 10] & 1 << (bit / 10)) != 0;
            int bitint = (boolbit) ? 1 : 0;
            if (bitint == 1) {
                resultado = resultado.setBit(bit);
            }
        }
        String strResult = resultado.toString();
        // Pads with leading zeros to 10 digits. A 32-bit unsigned value has at most 10 digits, so
        // nothing is ever cut off.
        while (strResult.length() < 10) {
            strResult = "0" + strResult;
        }
        return strResult;
    }

    static public boolean controleRFBBate(final File dec, final File rec) throws DECFileException, RECFileException {
        Long controleREC = null;
        // Returns false instead of throwing when either file is missing.
        if (!dec.exists() || !rec.exists())
            return false;
        RECFactory recfile = RECFactory.getInstancia(rec);
        // Any failure reading or decoding the REC control value, including a field that is not
        // exactly 10 bytes, is thrown as RECFileException.
        try {
            String aux = recfile.getControleSRF().asString();
            String codificado = decodificaControleRFB(aux.getBytes());
            controleREC = new Long(codificado);
        } catch (Exception e) {
            throw new RECFileException();
        }
        Long controleDEC;
        // The DEC must pass the envelope integrity check before its control number is read, and
        // any failure here becomes DECFileException.
        try {
            DecFile.verificaIntegridadeDECEnvelopado(dec);
            Envelope envelopec = new Envelope();
            envelopec.importar(dec);
            controleDEC = new Long(envelopec.getControleRFB());
        } catch (Exception e) {
            throw new DECFileException();
        }
        return controleDEC.equals(controleREC);
    }

    static public File recFromDEC(final File decFile) {
        return UtilitariosArquivoExt.trocaExtensao(decFile, "REC");
    }

    /**
     * The extension passed here is lowercase, while recFromDEC passes uppercase.
     */
    static public File decFromREC(final File decFile) {
        return UtilitariosArquivoExt.trocaExtensao(decFile, "dec");
    }
}
