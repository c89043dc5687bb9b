/*
 * Enum of informant sources, each with a numeric id, a long description, an abbreviation and the
 * layout class used to read that source's input. byId maps a stored id back to its constant. lista
 * turns every constant into a two-column table row. EBAS and REIDI group sources for callers, and
 * the six REIDI sources share one layout class.
 */
package serpro.dbf.app;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import serpro.dbf.door.Identifiable;
import serpro.dbf.door.input.AbstractLayout;
import serpro.ppgd.negocio.ElementoTabela;

public enum Fontes implements Identifiable {

	ANCINE(0L,"Agência Nacional do Cinema","Ancine",serpro.dbf.door.input.ancine.LayoutANCINE.class),

	/**
	 * No constant uses id 1, so byId(1L) throws.
	 */
	FUNDOS(2L,"Órgão resp. admin. dos Fundos dos Direito da Criança e do Adolescente / Fundo do Idoso","Fundos...",serpro.dbf.door.input.fundos.LayoutFundos.class),

	MIN_CULTURA(3L,"Ministério da Cultura","MinC",serpro.dbf.door.input.mcultura.LayoutMCultura.class),

	MIN_ESPORTE(4L,"Ministério do Esporte","ME",serpro.dbf.door.input.mesporte.LayoutMEsporte.class),

	MIN_SAUDE(5L,"Ministério da Saúde","MS",serpro.dbf.door.input.msaude.LayoutMSaude.class),

	MIN_EDUCACAO(6L,"Ministério da Educação","MEC",serpro.dbf.door.input.meducacao.LayoutMEducacao.class),

	MIN_DESENVSOCIAL(7L,"Ministério do Desenvolvimento Social e Combate a Fome","MDS",serpro.dbf.door.input.mdsocial.LayoutMDSocial.class),

	MIN_TRANSPORTES(8L, "Ministério dos Transportes", "MT", serpro.dbf.door.input.reidi.LayoutReidi.class),
	
	MIN_MINASENERGIA(9L, "Ministério de Minas e Energia", "MME", serpro.dbf.door.input.reidi.LayoutReidi.class),

	MIN_INTEGRACAONACIONAL(10L, "Ministério da Integração Nacional", "MI", serpro.dbf.door.input.reidi.LayoutReidi.class),

	SEC_EPORTOS(11L, "Secretaria Especial de Portos", "SEP", serpro.dbf.door.input.reidi.LayoutReidi.class),

	MIN_CIDADES(12L, "Ministério das Cidades", "MCIDADES", serpro.dbf.door.input.reidi.LayoutReidi.class),

	SEC_ACIVIL(13L, "Secretaria de Aviação Civil", "SAC", serpro.dbf.door.input.reidi.LayoutReidi.class);

	private Long id;
	
	private String descricao;

	private String sigla;
	
	private Class<? extends AbstractLayout> layout;
	
	private Fontes(final Long id, final String descricao, final String sigla, final Class<? extends AbstractLayout> layout) {
		this.id = id;
		this.descricao = descricao;
		this.sigla = sigla;
		this.layout = layout;
	}
	
	@Override
	public Long id() {
		return id;
	}
	
	
	@Override
	public String descricao() {
		return descricao;
	}
	
	public String sigla() {
		return sigla;
	}

	
	public Class<? extends AbstractLayout> layout() {
		return layout;
	}

	@Override
	public String toString() {
		return descricao();
	}

	/**
	 * Rows follow declaration order; column 0 holds the constant name (e.g. "MIN_SAUDE") and
	 * column 1 its description.
	 */
	public static List<ElementoTabela> lista() {
		List<ElementoTabela> list = new ArrayList<ElementoTabela>();
		
		for (Fontes f : Fontes.values()) {
			ElementoTabela et = new ElementoTabela();
			et.setConteudo(0, f.name());
			et.setConteudo(1, f.descricao());
			
			list.add(et);
		}

		return list;
	}

	/**
	 * Scans with Long.equals and throws IllegalArgumentException with the id as its message when
	 * nothing matches. A null id matches nothing and then fails with NullPointerException at
	 * id.toString().
	 */
	public static Fontes byId(Long id) throws IllegalArgumentException {
		for (Fontes f : Fontes.values()) {
			if (f.id().equals(id)) {
				return f;
			}
		}
		
		throw new IllegalArgumentException(id.toString());
	}
	
	public static final EnumSet<Fontes> EBAS = EnumSet.of(MIN_SAUDE, MIN_EDUCACAO, MIN_DESENVSOCIAL);
	
	/**
	 * range follows declaration order, covering the six constants with ids 8 to 13; a constant
	 * inserted between them would join the set.
	 */
	public static final EnumSet<Fontes> REIDI = EnumSet.range(MIN_TRANSPORTES, SEC_ACIVIL);
	
	/**
	 * True for every source except FUNDOS; the complement set is rebuilt on each call.
	 */
	public final boolean isValidacao() {
		return EnumSet.complementOf(EnumSet.of(FUNDOS)).contains(this);
	}

}
