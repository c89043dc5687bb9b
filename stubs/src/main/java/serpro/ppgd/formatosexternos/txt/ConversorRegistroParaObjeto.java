// Stands in for the platform class serpro.ppgd.formatosexternos.txt.ConversorRegistroParaObjeto,
// written from its callers in this project: copies the records of a text document into the
// Informacao attributes of a business object. Each line is matched to the record of the document's
// file type whose record type it starts with; every field whose Campo element of the mapping XML
// names an Atributo is copied into the object's attribute of that name. When the object has a
// method txtAtributo(String), the field text goes through it and a non-empty answer is stored.
package serpro.ppgd.formatosexternos.txt;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.ObjetoNegocio;

public class ConversorRegistroParaObjeto {

	public void preencheObjetoNegocio(ObjetoNegocio objeto, DocumentoTXT documento) throws GeracaoTxtException {
		List<RegistroTxt> modelos = new ArrayList<RegistroTxt>();
		for (String id : RegistroTxt.identificadores(documento.getTipoArquivo()))
			modelos.add(new RegistroTxt(documento.getTipoArquivo(), id));
		for (String linha : documento.arquivo()) {
			RegistroTxt modelo = null;
			for (RegistroTxt r : modelos)
				if (linha.startsWith(r.prefixo()) && (modelo == null || r.prefixo().length() > modelo.prefixo().length()))
					modelo = r;
			if (modelo == null)
				continue;
			RegistroTxt registro = new RegistroTxt(documento.getTipoArquivo(), modelo.getIdentificador());
			registro.setLinha(linha);
			for (CampoTXT campo : registro.getCampos())
				if (campo.getAtributo().length() > 0)
					preenche(objeto, campo.getAtributo(), campo.isValor() ? campo.asValor() : campo.asString());
		}
	}

	private void preenche(Object objeto, String atributo, String valor) throws GeracaoTxtException {
		try {
			String nome = Character.toUpperCase(atributo.charAt(0)) + atributo.substring(1);
			try {
				Method txt = objeto.getClass().getMethod("txt" + nome, String.class);
				Object r = txt.invoke(objeto, valor);
				if (r == null || r.toString().length() == 0)
					return;
				valor = r.toString();
			} catch (NoSuchMethodException e) {
				// sem conversão própria: o texto do campo vai direto
			}
			informacao(objeto, atributo).setConteudo(valor);
		} catch (GeracaoTxtException e) {
			throw e;
		} catch (Exception e) {
			throw new GeracaoTxtException(e);
		}
	}

	private Informacao informacao(Object objeto, String atributo) throws Exception {
		for (Class<?> c = objeto.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(atributo);
				f.setAccessible(true);
				return (Informacao) f.get(objeto);
			} catch (NoSuchFieldException e) {
				// procura na superclasse
			}
		}
		throw new GeracaoTxtException("Atributo " + atributo + " não existe em " + objeto.getClass().getName());
	}
}
