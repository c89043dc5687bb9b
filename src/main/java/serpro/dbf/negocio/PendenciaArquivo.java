/*
 * Extends Pendencia with where in a file an issue was found: a line number, the byte offsets where
 * that line starts and ends, and a column pair held as a Point.
 */
package serpro.dbf.negocio;

import java.awt.Point;

import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.Pendencia;

public class PendenciaArquivo extends Pendencia {

	/**
	 * Null until the constructor or setColunasCampo sets it, and the constructor may pass null.
	 */
	private Point colsCampo = null;
	private long byteInicialLinha;
	private long byteFinalLinha;
	private int nroLinha = 0;

	/**
	 * The first five arguments go to Pendencia unchanged; byteIniciaX becomes the line's start
	 * offset and byteInicialY its end offset.
	 */
	public PendenciaArquivo(byte tipo, Informacao info, String msg, String infoAdic, int rec, int nroLinha, long byteIniciaX,
																		                                         long byteInicialY, Point colsCampo) {
		super(tipo, info, msg, infoAdic, rec);
		this.setNroLinha(nroLinha);
		this.setByteInicialLinha(byteIniciaX);
		this.setByteFinalLinha(byteInicialY);
		this.setColunasCampo(colsCampo);
	}

	public void setColunasCampo(Point point) {
		this.colsCampo = point;
	}

	public Point getColsCampo() {
		return this.colsCampo;
	}

	public long getByteInicialLinha() {
		return byteInicialLinha;
	}

	public void setByteInicialLinha(long byteInicialLinha) {
		this.byteInicialLinha = byteInicialLinha;
	}

	public long getByteFinalLinha() {
		return byteFinalLinha;
	}

	public void setByteFinalLinha(long byteFinalLinha) {
		this.byteFinalLinha = byteFinalLinha;
	}

	public int getNroLinha() {
		return nroLinha;
	}

	public void setNroLinha(int nroLinha) {
		this.nroLinha = nroLinha;
	}

}
