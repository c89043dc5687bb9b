/*
 * Field map of the receipt file. Every record here inherits both TIPO_REGISTRO and HASH_REGISTRO,
 * so each one carries a hash field besides those listed. Identifiers have two or three characters:
 * HC, RC, NC, VC1, VC2, the deprecated MC and the trailer TC. CONTROLE has no identifier at all.
 */
package serpro.dbf.door;

@DeclaracaoTXT(TipoArquivo="RECIBO")
public interface IMapREC extends InterfaceMap {

	/**
	 * The trailer declares its own NIRF constant, separate from the one in COMPLEMENTO; each is
	 * reached through its own interface.
	 */
	@Registro(identificador="TC")
	public static interface TRAILLER extends IMapRegistro, IMapHashRegistro, InterfaceMap {
		@Campo public static final String NIRF = "NIRF";
		@Campo public static final String SIGNET = "SIGNET";
	}

	/**
	 * Deprecated; it has only the inherited type and hash fields.
	 */
	@Deprecated
	@Registro(identificador="MC")
	public static interface MENSAGEM extends IMapRegistro, IMapHashRegistro, InterfaceMap { }

	@Registro(identificador="VC2")
	public static interface VALIDADOR2 extends IMapRegistro, IMapHashRegistro, InterfaceMap {
		@Campo public static final String NOME_EMPRESARIAL = "NOME_EMPRESARIAL";
	}

	@Registro(identificador="VC1")
	public static interface VALIDADOR1 extends IMapRegistro, IMapHashRegistro, InterfaceMap {
		@Campo public static final String CPF_REPRESENTANTE = "CPF_REPRESENTANTE";
		@Campo public static final String NOME_REPRESENTANTE = "NOME_REPRESENTANTE";
		@Campo public static final String NUM_NOTIFICACAO_MULTA = "NUM_NOTIFICACAO_MULTA";
	}

	/**
	 * Thirteen local fields, the last being FILLER, on top of the inherited type and hash fields.
	 */
	@Registro(identificador="NC")
	public static interface NOTIFICACAO extends IMapRegistro, IMapHashRegistro, InterfaceMap {
		@Campo public static final String QTD_MESES = "QTD_MESES";
		@Campo public static final String VALOR_MULTA = "VALOR_MULTA";
		@Campo public static final String DATA_VENCIMENTO = "DATA_VENCIMENTO";
		@Campo public static final String DATA_APURACAO = "DATA_APURACAO";
		@Campo public static final String DATA_ENTREGA = "DATA_ENTREGA";
		@Campo public static final String MATRICULA_DELEGADO = "MATRICULA_DELEGADO";
		@Campo public static final String NOME_UNIDADE_ATENDIMENTO = "NOME_UNIDADE_ATENDIMENTO";
		@Campo public static final String NOME_DELEGADO = "NOME_DELEGADO";
		@Campo public static final String CARGO_DELEGADO = "CARGO_DELEGADO";
		@Campo public static final String DATA_CIENCIA = "DATA_CIENCIA";
		@Campo public static final String DRF_DECLARANTE = "DRF_DECLARANTE";
		@Campo public static final String MUNICIPIO_DECLARANTE = "MUNICIPIO_DECLARANTE";
		@Campo public static final String FILLER = "FILLER";
	}

	/**
	 * Fourteen local fields, with RESERVADO and CAMPO_RESERVADO as distinct fields.
	 */
	@Registro(identificador="RC")
	public static interface COMPLEMENTO extends IMapRegistro, IMapHashRegistro, InterfaceMap {
		@Campo public static final String NIRF = "NIRF";
		@Campo public static final String DATA_RECEPCAO = "DATA_RECEPCAO";
		@Campo public static final String HORA_RECEPCAO = "HORA_RECEPCAO";
		@Campo public static final String LOCAL_RECEPCAO = "LOCAL_RECEPCAO";
		@Campo public static final String NUMERO_REMESSA = "NUMERO_REMESSA";
		@Campo public static final String ASSINATURA_ELETRONICA = "ASSINATURA_ELETRONICA";
		@Campo public static final String GATEWAY_PAGAMENTO = "GATEWAY_PAGAMENTO";
		@Campo public static final String RESERVADO = "RESERVADO";
		@Campo public static final String INDICADOR_TRANSMISSAO = "INDICADOR_TRANSMISSAO";
		@Campo public static final String INDICADOR_EXPRESSAO = "INDICADOR_EXPRESSAO";
		@Campo public static final String CODIGO_AGENTE = "CODIGO_AGENTE";
		@Campo public static final String NI_ASSINATURA = "NI_ASSINATURA";
		@Campo public static final String CONTROLE_SRF = "CONTROLE_SRF";
		@Campo public static final String CAMPO_RESERVADO = "CAMPO_RESERVADO";
	}

	/**
	 * The header adds only NI to the inherited type and hash fields.
	 */
	@Registro(identificador="HC")
	public static interface HEADER extends IMapRegistro, IMapHashRegistro, InterfaceMap {
		@Campo public static final String NI = "NI";
	}

	@Deprecated
	public static interface CONTROLE extends InterfaceMap {
		@Campo public static final String CONTROLE = "CONTROLE";
	}

}
