/*
 * Builds a tree of named levels from the full names of the objects that own each pendency's field,
 * for display and console printing. sort rebuilds the cached full names and orders pendencies by
 * them. group, and the deprecated agrupar, sort a copy, split each full name on "@@@" and make one
 * group per distinct prefix signature, attaching each pendency to the group of its last segment.
 * imprimeListaPendencias prints the result indented by level.
 */
package serpro.ppgd.gui.pendencia;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import serpro.ppgd.negocio.IObjetoNegocioEx;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.ObjetoNegocioEx;
import serpro.ppgd.negocio.Pendencia;
import serpro.ppgd.negocio.util.UtilitariosStringEx;

public class Pendencias {
	/**
	 * Icons are looked up through the system class loader; a resource that is not found leaves the
	 * URL null.
	 */
	public static final URL ICO_ERRO = ClassLoader
			.getSystemClassLoader().getResource("imagens/ico_erro.gif");

	public static final URL ICO_AVISO = ClassLoader
			.getSystemClassLoader().getResource("imagens/ico_aviso.gif");

	public static final URL ICO_ATENCAO = ClassLoader
			.getSystemClassLoader().getResource("imagens/ico_atencao.png");

	public static void sort(List<Pendencia> lp) {
		// força refazer nomes completos
		for (Pendencia p : lp) {
			// Only the first owned pendency triggers the rebuild, asking its owner to refresh the
			// whole hierarchy's cached names; they must be current before serving as sort keys.
			if (p.getCampoInformacao().getOwner() != null) {
				((IObjetoNegocioEx) p.getCampoInformacao().getOwner())
						.refazCachNomeCompletoDeTodaHierarquia();
				break;
			}
		}

		Collections.sort(lp, new Comparator<Pendencia>() {
			@Override
			public int compare(Pendencia o1, Pendencia o2) {
				// Plain lexicographic comparison of full names, so pendencies with the same owner
				// end up adjacent.
				return getFullName(o1.getCampoInformacao())
						.compareTo(getFullName(o2.getCampoInformacao()));
			}
		});
	}

	public static String getFullName(Informacao inf) {
		// The owner must implement IObjetoNegocioEx or this cast throws; a field with no owner is
		// named by its ficha instead.
		if (inf.getOwner() != null) {
			return ((IObjetoNegocioEx) inf.getOwner()).getNomeCompletoObjeto();
		} else {
			return inf.getFicha();
		}
	}

	public static Collection<PendenciaGroup> group(List<Pendencia> lp) {
		if (lp.isEmpty()) {
			return Collections.emptyList();
		}

		// Sorting works on a copy, so the caller's list keeps its order.
		lp = new ArrayList<Pendencia>(lp);

		sort(lp);

		// Insertion order is kept, so groups come out in sorted order with each prefix signature
		// before the longer ones built from it.
		Map<String, PendenciaGroup> map = new LinkedHashMap<>();
		for (Pendencia p : lp) {
			String assinatura = "";
			String fullName = getFullName(p.getCampoInformacao());

			// Example: "@@@A@@@B" splits into "", "A", "B"; the empty segment is skipped but still
			// counted, so "@@@A" gets level 2, "@@@A@@@B" level 3, and the pendency joins the
			// latter.
			Iterator<String> iterator = Arrays.asList(fullName.split("@@@"))
					.iterator();
			int nivel = 0;
			while (iterator.hasNext()) {
				String seg = iterator.next();
				nivel++;
				if (seg.isEmpty()) {
					continue;
				}

				assinatura += "@@@" + seg;

				if (map.containsKey(assinatura)) {
					PendenciaGroup g = map.get(assinatura);
					// Earlier segments only create or reuse a header group; just the final
					// segment's group receives the pendency.
					if (!iterator.hasNext()) { // Ultimo nivel adiciona o Objeto
						g.getPendencias().add(p);
					}
				} else {
					String grupo = ObjetoNegocioEx
							.converteNomeCompletoParaNomeAmigavel(seg);

					PendenciaGroup g = new PendenciaGroup(grupo, assinatura,
							nivel);
					map.put(assinatura, g);

					if (!iterator.hasNext()) { // Ultimo nivel adiciona a
												// pendência
						g.getPendencias().add(p);
					}
				}
			}
		}

		return map.values();
	}

	public static void imprimeListaPendencias(List<PendenciaGroup> pendencias) {
		for (PendenciaGroup p : pendencias) {
			// Groups are indented 4 spaces per level below the first and their messages one level
			// deeper: a level-2 group prints at 4 spaces, its messages at 8.
			System.out.println(UtilitariosStringEx
					.makeString(' ', (p.getNivel() - 1) * 4) + p.getGrupo());

			for (Pendencia pendencia : p.getPendencias()) {
				System.out.println(
						UtilitariosStringEx.makeString(' ', p.getNivel() * 4)
								+ pendencia.getMsg());
			}
		}
	}

	/**
	 * @deprecated Usar {@link #group(List)} instead.
	 */
	@Deprecated
	public static List<PendenciaAgrupada> agrupar(List<Pendencia> lp) {
		if (lp.isEmpty()) {
			return Collections.emptyList();
		}

		lp = new ArrayList<Pendencia>(lp);

		sort(lp);

		List<PendenciaAgrupada> rt = new ArrayList<Pendencias.PendenciaAgrupada>(
				lp.size() >> 1);

		// Start value chosen so the first pendency goes through the segment walk unless its full
		// name equals this text.
		String prev = "@@#@# String de quebra inicial #!@#@!";
		PendenciaAgrupada g = null;
		for (Pendencia p : lp) {
			String newAss = "";
			String fullName = getFullName(p.getCampoInformacao());
			// Consecutive pendencies with the same full name skip the walk and are appended to the
			// group left in g by the previous iteration.
			if (!prev.equals(fullName)) {
				prev = fullName;

				String[] segments = fullName.split("@@@");
				int nivel = 0;
				for (String seg : segments) {
					if (seg.equals("")) {
						continue;
					}
					// Here the level counts only non-empty segments, so "@@@A@@@B" yields levels 1
					// and 2.
					nivel++;
					newAss += "@@@" + seg;

					boolean jaExiste = false;
					for (PendenciaAgrupada g2 : rt) {
						if (g2.getAssinatura().equals(newAss)) {
							jaExiste = true;
							break;
						}
					}

					if (jaExiste == false) {
						g = new PendenciaAgrupada(
								ObjetoNegocioEx
										.converteNomeCompletoParaNomeAmigavel(
												seg),
								newAss, nivel);
						g.setPendencias(new ArrayList<Pendencia>());
						rt.add(g);
					}

				}
			}

			g.getPendencias().add(p);
		}

		return rt;
	}

	/**
	 * @deprecated Usar {@link PendenciaGroup} instead.
	 */
	@Deprecated
	public static class PendenciaAgrupada {
		private final String grupo;
		private final String assinatura;
		private final int nivel;

		private List<Pendencia> pendencias = new ArrayList<Pendencia>();

		PendenciaAgrupada(String grupo, String assinatura, int nivel) {
			super();
			this.grupo = grupo;
			this.assinatura = assinatura;
			this.nivel = nivel;
		}

		void setPendencias(List<Pendencia> pendencias) {
			this.pendencias = pendencias;
		}

		public List<Pendencia> getPendencias() {
			return pendencias;
		}

		public int getNivel() {
			return nivel;
		}

		public String getGrupo() {
			return grupo;
		}

		String getAssinatura() {
			return assinatura;
		}

		@Override
		public String toString() {
			return nivel + " " + grupo;
		}
	}

	/**
	 * One level of the grouping: a friendly display name, the "@@@"-joined signature identifying
	 * the level, its depth and the pendencies attached to it.
	 */
	public static class PendenciaGroup {
		private final String grupo;
		private final String assinatura;
		private final int nivel;

		private List<Pendencia> pendencias = new ArrayList<Pendencia>();

		PendenciaGroup(String grupo, String assinatura, int nivel) {
			super();
			this.grupo = grupo;
			this.assinatura = assinatura;
			this.nivel = nivel;
		}

		void setPendencias(List<Pendencia> pendencias) {
			this.pendencias = pendencias;
		}

		public List<Pendencia> getPendencias() {
			return pendencias;
		}

		public int getNivel() {
			return nivel;
		}

		public String getGrupo() {
			return grupo;
		}

		String getAssinatura() {
			return assinatura;
		}

		@Override
		public String toString() {
			return nivel + " " + grupo;
		}
	}
}
