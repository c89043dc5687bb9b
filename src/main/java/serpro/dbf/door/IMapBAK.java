/*
 * Field map of the backup file. Its one record, the trailer identified "TBAK", declares system,
 * version, creation date and hash, plus the record-type field inherited from IMapRegistro.
 */
package serpro.dbf.door;

@DeclaracaoTXT(TipoArquivo="BACKUP")
public interface IMapBAK extends InterfaceMap {

	@Registro(identificador="TBAK")
	public static interface TRAILLER extends IMapRegistro, InterfaceMap {
		@Campo public static final String SISTEMA = "SISTEMA";
		@Campo public static final String VERSAO = "VERSAO";
		@Campo public static final String DT_CRIACAO = "DT_CRIACAO";
		@Campo public static final String HASH = "HASH";
	}
}
