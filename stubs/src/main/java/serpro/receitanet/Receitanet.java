// STAND-IN for the delivery program and the tax authority's server, which are not part
// of this build and cannot be reached from it. It does what the real pair does for this program,
// locally: takes the declaration (DEC) file handed to it, checks it is a declaration (its envelope,
// and the content against the CRC-32, MD5 and size the envelope holds), and answers with the
// return code the program expects (0 received, 1 refused, the reason or the receipt number in the
// answer text). On receipt it writes the receipt file (.REC, same name beside the declaration) in
// the RECIBO layout of the mapping XML (records HC, RC, VC1, VC2, NC when there is a fine, TC; each
// line closed by the CRC-32 of the lines so far), built from that declaration: its NI and name,
// the CPF of its legal representative (from the envelope's reserved area), the reception date and
// time, and as receipt number the CRC-32 of its content (the envelope's control value, which also
// goes encoded into CONTROLE_SRF, so that RecFile.controleRFBBate pairs the two files). Its own rule for the fine: an original declaration received after the
// last working day of March of the year after the calendar year pays R$ 5.000,00 per month or
// fraction of delay (the notification record NC).
package serpro.receitanet;

import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.zip.CRC32;

import serpro.hash.Crc32;
import serpro.ppgd.formatosexternos.txt.RegistroTxt;
import serpro.receitanet.envelope.Envelope;
import serpro.receitanet.envelope.ExcecaoEnvelope;
import serpro.util.PLong;

public class Receitanet {

	public static final int RECEBIDA = 0;
	public static final int RECUSADA = 1;

	private static final String RECIBO = "RECIBO";
	private static final long MULTA_MES = 500000; // R$ 5.000,00 em centavos

	public int enviarDeclaracao(Component janela, File arquivo, boolean comCertificado, StringBuffer resposta) {
		resposta.setLength(0);
		Envelope env = new Envelope();
		File copia = null;
		try {
			if (!arquivo.isFile())
				return recusa(resposta, "Arquivo " + arquivo.getPath() + " não encontrado.");
			if (!env.importar(arquivo))
				return recusa(resposta, "O arquivo " + arquivo.getName() + " não é uma declaração: não tem envelope.");
			// as the program checks it: the content left after removing the envelope from a copy
			copia = File.createTempFile("RNET", ".dec");
			Files.copy(arquivo.toPath(), copia.toPath(), StandardCopyOption.REPLACE_EXISTING);
			Envelope.removerEnvelope(copia);
			byte[] corpo = Files.readAllBytes(copia.toPath());
			CRC32 crc = new CRC32();
			crc.update(corpo);
			if (corpo.length == 0 || corpo.length != env.getTamanho() || crc.getValue() != env.getControleRFB()
					|| !Arrays.equals(MessageDigest.getInstance("MD5").digest(corpo), env.getHashArquivo()))
				return recusa(resposta, "O conteúdo da declaração " + arquivo.getName() + " foi alterado ou está corrompido.");
			if (!env.getNI().matches("\\d{14}") || env.getSistema().trim().length() == 0 || env.getAnoCompetencia() <= 0)
				return recusa(resposta, "O envelope da declaração " + arquivo.getName() + " não identifica o declarante.");
		} catch (ExcecaoEnvelope e) {
			return recusa(resposta, arquivo.getName() + ": " + e.getMessage() + ".");
		} catch (Exception e) {
			return recusa(resposta, "Erro ao ler a declaração " + arquivo.getName() + ": " + e.getMessage());
		} finally {
			if (copia != null)
				copia.delete();
		}
		try {
			File rec = recibo(arquivo);
			String numero = gravaRecibo(env, comCertificado, new Date(), rec);
			resposta.append("Recibo de entrega nº ").append(numero).append(" gravado em ").append(rec.getPath());
			return RECEBIDA;
		} catch (Exception e) {
			return recusa(resposta, "Erro ao gravar o recibo de entrega: " + e.getMessage());
		}
	}

	private static int recusa(StringBuffer resposta, String motivo) {
		resposta.append("Declaração não recebida. ").append(motivo);
		return RECUSADA;
	}

	/** Same name with the REC extension, beside the declaration. */
	static File recibo(File dec) {
		String nome = dec.getName();
		int ponto = nome.lastIndexOf('.');
		return new File(dec.getAbsoluteFile().getParentFile(), (ponto < 0 ? nome : nome.substring(0, ponto)) + ".REC");
	}

	private String gravaRecibo(Envelope env, boolean comCertificado, Date recepcao, File rec) throws Exception {
		String numero = String.format("%010d", env.getControleRFB());
		String cpfRepresentante = new String(env.getAreaReservada(), StandardCharsets.ISO_8859_1);
		cpfRepresentante = cpfRepresentante.length() >= 12 ? cpfRepresentante.substring(1, 12).trim() : "";

		Calendar prazo = prazoEntrega(env.getAnoCompetencia());
		int meses = env.getRetificador() == 0 ? mesesAtraso(prazo, recepcao) : 0;
		SimpleDateFormat aaaammdd = new SimpleDateFormat("yyyyMMdd");

		List<RegistroTxt> registros = new ArrayList<RegistroTxt>();
		RegistroTxt r = new RegistroTxt(RECIBO, "HC");
		r.fieldByName("NI").set(env.getNI());
		registros.add(r);

		r = new RegistroTxt(RECIBO, "RC");
		r.fieldByName("NIRF").set(env.getNI());
		r.fieldByName("DATA_RECEPCAO").set(new SimpleDateFormat("ddMMyyyy").format(recepcao));
		r.fieldByName("HORA_RECEPCAO").set(new SimpleDateFormat("HHmmss").format(recepcao));
		r.fieldByName("LOCAL_RECEPCAO").set("RECEITANET STAND-IN");
		r.fieldByName("ASSINATURA_ELETRONICA").set(numero);
		r.fieldByName("INDICADOR_TRANSMISSAO").set(comCertificado ? "1" : "0");
		r.fieldByName("NI_ASSINATURA").set(comCertificado ? cpfRepresentante : "");
		r.fieldByName("CONTROLE_SRF").set(codificaControle(env.getControleRFB()));
		registros.add(r);

		r = new RegistroTxt(RECIBO, "VC1");
		r.fieldByName("CPF_REPRESENTANTE").set(cpfRepresentante);
		if (meses > 0)
			r.fieldByName("NUM_NOTIFICACAO_MULTA").set(env.getAnoCompetencia() + numero);
		registros.add(r);

		r = new RegistroTxt(RECIBO, "VC2");
		r.fieldByName("NOME_EMPRESARIAL").set(env.getNome());
		registros.add(r);

		if (meses > 0) {
			Calendar vencimento = Calendar.getInstance();
			vencimento.setTime(recepcao);
			vencimento.add(Calendar.DAY_OF_MONTH, 30);
			r = new RegistroTxt(RECIBO, "NC");
			r.fieldByName("QTD_MESES").set(meses);
			r.fieldByName("VALOR_MULTA").set(String.valueOf(MULTA_MES * meses));
			r.fieldByName("DATA_VENCIMENTO").set(aaaammdd.format(vencimento.getTime()));
			r.fieldByName("DATA_APURACAO").set(aaaammdd.format(recepcao));
			r.fieldByName("DATA_ENTREGA").set(aaaammdd.format(prazo.getTime()));
			r.fieldByName("DATA_CIENCIA").set(aaaammdd.format(recepcao));
			r.fieldByName("NOME_UNIDADE_ATENDIMENTO").set("RECEITA FEDERAL (STAND-IN)");
			r.fieldByName("NOME_DELEGADO").set("DELEGADO (STAND-IN)");
			r.fieldByName("CARGO_DELEGADO").set("Delegado da Receita Federal");
			r.fieldByName("MATRICULA_DELEGADO").set("00000000");
			r.fieldByName("DRF_DECLARANTE").set("0000000");
			r.fieldByName("MUNICIPIO_DECLARANTE").set("0000");
			registros.add(r);
		}

		r = new RegistroTxt(RECIBO, "TC");
		r.fieldByName("NIRF").set(env.getNI());
		registros.add(r);

		Crc32 crc32 = new Crc32();
		PLong anterior = new PLong();
		long acumulado = 0;
		try (Writer w = new OutputStreamWriter(new FileOutputStream(rec), StandardCharsets.ISO_8859_1)) {
			for (RegistroTxt registro : registros) {
				String linha = registro.getLinha();
				String semHash = linha.substring(0, linha.length() - 10);
				if (acumulado != 0)
					anterior.setValue(acumulado);
				acumulado = crc32.CalcCrc32(semHash, semHash.length(), anterior);
				registro.fieldByName("HASH_REGISTRO").set(crc32.getStrCrc32());
				if (!registro.getLinha().equals(semHash + crc32.getStrCrc32()))
					throw new IOException("leiaute do recibo: HASH_REGISTRO deve ser o último campo, com 10 posições");
				w.write(registro.getLinha() + "\r\n");
			}
		}
		return numero;
	}

	/** Last working day (Monday to Friday) of March of the year after the calendar year. */
	static Calendar prazoEntrega(int anoCalendario) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(anoCalendario + 1, Calendar.MARCH, 31);
		while (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
			c.add(Calendar.DAY_OF_MONTH, -1);
		return c;
	}

	/** Months or fractions from the day after the deadline up to the reception. */
	static int mesesAtraso(Calendar prazo, Date recepcao) {
		Calendar inicio = (Calendar) prazo.clone();
		inicio.add(Calendar.DAY_OF_MONTH, 1);
		int meses = 0;
		Calendar limite = (Calendar) inicio.clone();
		while (!limite.getTime().after(recepcao)) {
			meses++;
			limite = (Calendar) inicio.clone();
			limite.add(Calendar.MONTH, meses);
		}
		return meses;
	}

	/**
	 * The CRC-32 in 10 printable bytes: bit n of the value goes to bit n/10 of byte n%10 (the
	 * layout RecFile.decodificaControleRFB reads), over the base '@'.
	 */
	static String codificaControle(long controle) {
		char[] bytes = new char[10];
		Arrays.fill(bytes, '@');
		for (int bit = 0; bit < 32; bit++)
			if ((controle >>> bit & 1) != 0)
				bytes[bit % 10] |= 1 << (bit / 10);
		return new String(bytes);
	}
}
