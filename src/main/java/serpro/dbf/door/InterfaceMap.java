/*
 * Root of the field maps. IMapRegistro and IMapHashRegistro are mixins that supply the shared
 * record-type and hash fields. HEADER is record "0" with file kind "ARQ_". The TOTALIZADOR chain
 * adds per-record count fields cumulatively.
 */
package serpro.dbf.door;

public interface InterfaceMap {

	public static interface IMapRegistro extends InterfaceMap {
		@Campo(isTipoRegistro=true) public static final String TIPO_REGISTRO = "TIPO_REGISTRO";
	}

	public static interface IMapHashRegistro extends InterfaceMap {
		@Campo(isHashRegistro=true) public static final String HASH_REGISTRO = "HASH_REGISTRO";
	}

	@DeclaracaoTXT(TipoArquivo="ARQ_")
	@Registro(identificador="0")
	public static interface HEADER extends IMapRegistro, InterfaceMap {
		@Campo public static final String CNPJ_BASICO = "CNPJ_BASICO";
		@Campo public static final String ANO_CALENDARIO = "ANO_CALENDARIO";
		@Campo public static final String FONTE_INFORMANTE ="FONTE_INFORMANTE";
	}

	public static interface TOTALIZADOR1 extends InterfaceMap {
		@Campo(isTotalizador=true, totalizadorRegistro="1") public static final String NREG1 = "NREG1";
	}
	
	/**
	 * Each level extends the previous one, so TOTALIZADOR3 exposes NREG1 through NREG3.
	 */
	public static interface TOTALIZADOR2 extends TOTALIZADOR1, InterfaceMap {
		@Campo(isTotalizador=true, totalizadorRegistro="2") public static final String NREG2 = "NREG2";
	}
	
	public static interface TOTALIZADOR3 extends TOTALIZADOR2, InterfaceMap {
		@Campo(isTotalizador=true, totalizadorRegistro="3") public static final String NREG3 = "NREG3";
	}
	
	/**
	 * It follows TOTALIZADOR3 and adds three counts at once, so it exposes NREG1 through NREG6,
	 * each tied to record identifiers "1" to "6".
	 */
	public static interface TOTALIZADOR6 extends TOTALIZADOR3, InterfaceMap {
		@Campo(isTotalizador=true, totalizadorRegistro="4") public static final String NREG4 = "NREG4";
		@Campo(isTotalizador=true, totalizadorRegistro="5") public static final String NREG5 = "NREG5";
		@Campo(isTotalizador=true, totalizadorRegistro="6") public static final String NREG6 = "NREG6";
	}

}
