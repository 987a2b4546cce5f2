package practicas;

import java.awt.Color;
import java.io.Serializable;

public class Enemigo extends Individuo implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private int tipoInteligencia;
	private boolean muerto = false;
	private int idEnemigo;
	private String nombre;
	private Color color;
	private int distancia;	
	
	/**
	 * The counter is static, so it is shared by every enemy and not serialized. Ids start at 1 and
	 * only grow during one run.
	 */
	private static int contadorEnemigos = 0;
	private boolean huyendo = false;
	/**
	 * These apply per call to pensar. There is a 20% chance to start fleeing while panic is
	 * non-zero (about 5 calls on average), and a 50% chance to stop once it is zero.
	 */
	private final float PROB_HUIR = 0.2f,
						PROB_DEJAR_HUIR = 0.5f;
	
	/**
	 * nombre and color stay null here, and tipoInteligencia stays 0. getInicial and esEnemigo
	 * dereference nombre.
	 */
	public Enemigo (int posicionX, int posicionY, int direccion) {
		super (posicionX, posicionY, direccion);
		contadorEnemigos++;
		idEnemigo = contadorEnemigos;
	}
	
	
	public Enemigo (int posicionX, int posicionY, int direccion, String nombre, Color color, int tipoIA) {
		super (posicionX, posicionY, direccion);
		contadorEnemigos++;
		idEnemigo = contadorEnemigos;
		this.nombre = nombre;
		this.color = color;
		distancia = 0;
		tipoInteligencia = tipoIA;
	}
	
	
	/**
	 * Comprueba si se puede mover el enemigo a esta casilla.
	 * @param actual Casilla actual donde está.
	 * @param siguiente La casilla a donde quiere moverse.
	 * @return TRUE si se puede mover y FALSE si no se puede mover.
	 */
	public boolean sePuedeMover (Casilla actual, Casilla siguiente){
		// Si no está muerto se puede mover a cualquier casilla de las válidas.
		if (!muerto)
				if (siguiente.esPisable() || actual.esGuarida() && siguiente.esGuarida()) 
					return true;
				else
					return false;
		// Si está muerto puede ir a cualquier casilla menos a un muro.
		else
				return siguiente.noEsMuro();
	}
	
	
	/**
	 * Piensa la siguiente posición del enemigo dependiendo del tipo de enemigo.
	 * @param grafo Grafo donde se insertará la posición actual
	 * @param nodoProta El nodo donde se ha de ir.
	 * @param direccionProta Hacia donde se mueve el protagonista.
	 * @param tablero Las casillas del tablero.
	 * @param panico El pánico actual; si es distinto de cero el enemigo puede huir.
	 * @return La nueva dirección para alcanzar la nueva posición.
	 */
	public int pensar (Grafo grafo, int nodoProta, int direccionProta, Casilla[][] tablero, int panico) {
		// This stays -1 when tipoInteligencia is outside 0-3.
		int nuevaDireccion = -1;
		// Si está muerto y llega a su posición inicial, resucita.
		if (muerto && coincide(inicialX, inicialY))
			muerto = false;
		
		// While dead, the target is the starting cell, so distancia shown in the panel is the
		// distance to that cell, not to the prota.
		if (muerto) {
			// A negative result is treated as a node added just for this query. Math.abs gives its
			// index, and the node is removed after use.
			int nodoGuarida = grafo.insertarNodo(inicialX, inicialY, tablero);
			nuevaDireccion = inteligenciaSeguir(grafo, nodoGuarida, tablero);
			
			// Desinserto, por si acaso.
			if (nodoGuarida < 0)
				grafo.desinsertarNodo(Math.abs(nodoGuarida));
				
		} else {
		
			// El enemigo tiene una probabilidad de entrar en modo huida.
			if (!huyendo && panico != 0) {
				// Si está en modo de pánico puede entrar en modo huida con una probabilidad.
				if (Math.random() < PROB_HUIR)
					huyendo = true;
			}
			
			
			// Starting to flee needs panico != 0 and stopping needs panico == 0, so both cannot
			// happen in the same call.
			if (huyendo && panico == 0) {
				// En modo huida, y si ha pasado el tiempo de pánico
				// se puede parar de huir con una probabilidad determinada.
				if (Math.random() < PROB_DEJAR_HUIR)
					huyendo = false;
			}
			
			// Si sigue huyendo...
			if (huyendo) {
				// Seguir runs first to get the direction toward the prota and to refresh
				// distancia. Huir then turns that direction around.
				nuevaDireccion = inteligenciaHuir(tablero,
						inteligenciaSeguir(grafo, nodoProta, tablero) );
				// La huída va en función y contraria del seguir normal.
			} else {
				// Si no está huyendo...
				switch (tipoInteligencia) {
				case 0:
					nuevaDireccion = inteligenciaSeguir(grafo, nodoProta, tablero);
					break;
				case 1:
					nuevaDireccion = inteligenciaAdelantarse(grafo, nodoProta, direccionProta, tablero);		
					break;
				case 2:
					// The result is overwritten, but the call still refreshes distancia for the
					// panel.
					nuevaDireccion =inteligenciaSeguir(grafo, nodoProta, tablero);
					nuevaDireccion = inteligenciaLoco(tablero, grafo);
					break;
				case 3:
					nuevaDireccion = inteligenciaSeguirEnCruces(grafo, nodoProta, tablero);
					break;
				default: break;
				}
			}
		}
		return nuevaDireccion;
	}
	
	
	/** Inteligencia de huir.
	 * Intenta ir en la dirección contraria a la que le llevaría hacia el 
	 * prota. Si no puede, prueba con cualquier otra dirección que no sea 
	 * hacia el prota. Si no encuentra ninguna devuelve -1.
	 * @param tablero Las casillas del tablero.
	 * @param dirHaciaProta Dirección que le llevaría hacia el prota.
	 * @return La dirección de huida, o -1.
	 */	
	private int inteligenciaHuir (Casilla[][] tablero, int dirHaciaProta) {
		// This sets the direccion field itself. proximaX and proximaY are read after each
		// assignment, so each test looks one step in the candidate direction.
		direccion = Grafo.dirContraria(dirHaciaProta);
		int pX = proximaX();
		int pY = proximaY();	
		
		if (tablero[pY][pX].esPisable()) {
			return direccion;
		} else {
			// Only the direction toward the prota is skipped, so the contrary one is tried again.
			// On -1, direccion is left at the last direction tried.
			for (int i = 0; i < 4; i++) {
				if (i != dirHaciaProta) {
					direccion = i;
					pX = proximaX();
					pY = proximaY();
					if (tablero[pY][pX].esPisable()) {
						return direccion;
					}
				}
			}
		}
		return -1;
	}
	
	
	/** Inteligencia de adelantarse al prota.
	 * Mira la arista del nodo del prota que sigue su dirección actual y,
	 * si existe y no lleva al fantasma, busca el camino hacia el destino
	 * de esa arista para ponerse delante. Si no, le persigue sin más.
	 * @param grafo Grafo donde se insertará la posición actual.
	 * @param nodoProta El nodo del prota.
	 * @param direccionProta Hacia donde se mueve el prota.
	 * @param tablero Las casillas del tablero.
	 * @return La nueva dirección.
	 */
	private int inteligenciaAdelantarse (Grafo grafo, int nodoProta, int direccionProta, Casilla[][] tablero) {
		// The ghost node is inserted before the prota's edge is checked, so that edge can be
		// compared with it.
		int nodoFantasma = grafo.insertarNodo(posicionX, posicionY, tablero);
		int indArista;
		int[] resultado;
		
		Arista dirProta;
		
		Nodo posProta = grafo.getNodo(Math.abs(nodoProta));
		
		// Busco en el prota el índice de la arista que coincide con la direccion
		// del protagonista.
		indArista = posProta.getIndiceAristaPorDireccion(direccionProta);
		
		
		// If the prota's next node is the ghost itself, it falls back to a plain chase.
		if ( indArista != -1 && 
				posProta.getArista(indArista).getDestino() != Math.abs(nodoFantasma)) {
			
			// Dijkstra iniciado sobre el nodo al que se dirige el prota
			// y desde donde está el fantasma.
			dirProta = posProta.getArista(indArista);
			// As used here, [0] is the path length and [1] is the node the ghost steps to next. A
			// length of 5 gives distancia 4.
			resultado = grafo.iniciarDijkstra(dirProta.getDestino(), Math.abs(nodoFantasma));
			
			// Ruta más corta hacia el prota, para la distancia.
			// Se le resta 1 porque es el camino y no hay que contar la propia arista del protagonista.
			distancia = grafo.iniciarDijkstra(Math.abs(nodoProta), Math.abs(nodoFantasma))[0] - 1;// De esta forma distancia guarda la mínima
								   // distancia que hay para dar caza al prota.
		} else {	
			// Un Dijkstra desde los dos nodos
			resultado = grafo.iniciarDijkstra(Math.abs(nodoProta), Math.abs(nodoFantasma));
			// Se le resta 1 porque es el camino y no hay que contar la propia arista del protagonista.
			distancia = resultado[0] - 1;// De esta forma distancia guarda la mínima
									   // distancia que hay para dar caza al prota.
		}
		
		
		Nodo nodo = grafo.getNodo(Math.abs(nodoFantasma));
		Arista arista = nodo.getArista(nodo.getIndiceAristaPorDestino(resultado[1]));
		
		// The edge is read before the temporary node is removed.
		if (nodoFantasma < 0)
			grafo.desinsertarNodo(Math.abs(nodoFantasma));
		
		
		
		return arista.getDireccion();
	}


	/** Según la IA persigue al prota sin más.
	 * Un Dijkstra siempre y coge el primer nodo del array resultado.
	 * @param grafo Grafo donde se insertará la posición actual.
	 * @param nodoProta El nodo donde se ha de ir.
	 * @param tablero Las casillas del tablero.
	 * @return La nueva dirección.
	 */
	private int inteligenciaSeguir(Grafo grafo, int nodoProta, Casilla[][] tablero) {
		int nodoFantasma, resultado[];
		
		nodoFantasma = grafo.insertarNodo(posicionX, posicionY, tablero);
		// Realizo Dijkstra.
		resultado = grafo.iniciarDijkstra(Math.abs(nodoProta), Math.abs(nodoFantasma));
		
		// Se le resta 1 porque es el camino y no hay que contar la propia arista del protagonista.
		distancia = resultado[0] - 1;// De esta forma distancia guarda la mínima
								   // distancia que hay para dar caza al prota.
				
		// La siguiente arista del fantasma es la que lleva al siguiente
		// nodo del camino. Devuelvo su dirección.
		Nodo nodo = grafo.getNodo(Math.abs(nodoFantasma));
		Arista arista = nodo.getArista(nodo.getIndiceAristaPorDestino(resultado[1]));
		
		if (nodoFantasma < 0)
			grafo.desinsertarNodo(Math.abs(nodoFantasma));
		return arista.getDireccion();
	}
	
	/** Persigue al prota solo en los cruces.
	 * Si el fantasma está en un nodo del grafo sigue el camino más corto
	 * hacia el prota; si no, continúa por una arista que no le haga
	 * dar media vuelta.
	 * @param grafo Grafo donde se insertará la posición actual.
	 * @param nodoProta El nodo donde se ha de ir.
	 * @param tablero Las casillas del tablero.
	 * @return La nueva dirección, o -1.
	 */
	private int inteligenciaSeguirEnCruces(Grafo grafo, int nodoProta, Casilla[][] tablero) {
		int nodoFantasma, resultado[], nDir;
		Nodo nodo, fantasma;
		Arista arista;
		
		nDir = -1;
		// Si le encuentro.
		if (grafo.buscarNodo(posicionX, posicionY) != -1) {
			// On an existing node the shortest path decides. Between nodes, a temporary node is
			// used only for distancia.
			nodoFantasma = grafo.buscarNodo(posicionX, posicionY);
			
			// Realizo Dijkstra.
			resultado = grafo.iniciarDijkstra(Math.abs(nodoProta), Math.abs(nodoFantasma));
			
			// Se le resta 1 porque es el camino y no hay que contar la propia arista del protagonista.
			distancia = resultado[0] - 1;// De esta forma distancia guarda la mínima
									   // distancia que hay para dar caza al prota.
			
			// La siguiente arista del fantasma es la que lleva al siguiente
			// nodo del camino. Devuelvo su dirección.
			nodo = grafo.getNodo(Math.abs(nodoFantasma));
			arista = nodo.getArista(nodo.getIndiceAristaPorDestino(resultado[1]));
			nDir = arista.getDireccion();
			
		// Si no le encuentro me inserto el fantasma y busco con el.
		} else {
			nodoFantasma = grafo.insertarNodo(posicionX, posicionY, tablero);
			
			// Realizo Dijkstra.
			resultado = grafo.iniciarDijkstra(Math.abs(nodoProta), Math.abs(nodoFantasma));
			
			// Se le resta 1 porque es el camino y no hay que contar la propia arista del protagonista.
			distancia = resultado[0] - 1;// De esta forma distancia guarda la mínima
									   // distancia que hay para dar caza al prota.
			
			fantasma = grafo.getNodo(Math.abs(nodoFantasma));
			// This takes the first edge that does not reverse the current direccion. If a reversal
			// is the only edge, nDir stays -1.
			for (int i = 0; i < fantasma.getNumAristas() && nDir == -1; i++) {
				if (fantasma.getArista(i).getDireccion() != Grafo.dirContraria(direccion))
					nDir = fantasma.getArista(i).getDireccion();
			}
			if (nodoFantasma < 0)
				grafo.desinsertarNodo(Math.abs(nodoFantasma));
		
		}
		return nDir;
	}
	
	/** Locura loca.
	 * Según la inteligencia se comportará como un loco ignorando cualquier 
	 * seguimiento y decidiendo por él.
	 * Si no está en un nodo del grafo continua de la forma en la que iba.
	 * @param tablero Las casillas del tablero.
	 * @param grafo Grafo del tablero.
	 * @return La nueva dirección.
	 */
	private int inteligenciaLoco(Casilla[][] tablero, Grafo grafo) {
		// At a node, it rerolls at random until the next cell is pisable, which may reverse
		// direction. It ends only if some neighbour is pisable. The else belongs to this if, not
		// to the while.
		if (grafo.buscarNodo(posicionX, posicionY) != -1)
			while(!tablero[proximaY()][proximaX()].esPisable())
				direccion = (int) (Math.random() * 4); //Introduzco el aleatorio
			
		else if (!tablero[proximaY()][proximaX()].esPisable()) {
				// This runs only when blocked between nodes. It tries 0-3, skipping the reverse of
				// the old direction, and stops at the first pisable cell. If none is found,
				// direccion ends at the last one tried.
				int aDireccion = direccion;
				for (int i = 0; i < 4 && !tablero[proximaY()][proximaX()].esPisable(); i++) 
					if (i != Grafo.dirContraria(aDireccion)) 
						direccion = i;	
			}
			
		return direccion;
	}
	
	
	/**
	 * nombre must be non-null and non-empty, or substring throws.
	 */
	public String getInicial(){
		return nombre.substring(0, 1);
		
	}
	
	public int getIdEnemigo() {
		return idEnemigo;
	}
	
	public String getNombre () {
		return nombre;
	}
	
	public boolean estaMuerto () {
		return muerto;
	}
	
	public void morir () {
		muerto = true;
	}

	public Color getColor () {
		return color;
	}
	
	public int getDistancia () {
		return distancia;
	}
	
	/**
	 * Comprueba si el enemigo es "nombre", si coincide devuelve true, sino false.
	 * @param nombre Nombre a comparar.
	 * @return Cierto si coincide el nombre.
	 */
	public boolean esEnemigo (String nombre){
		if (this.nombre.equals(nombre))
			return true;
		return false;
	}
	
	/** Compara la distancia al prota con la de otro enemigo, devuelve cierto si es menor.
	 * @param e Enemigo con el que se compara.
	 * @return Cierto si la distancia es menor.
	 */
	public boolean menor (Enemigo e) {
		// This compares distancia as last set by pensar.
		if (distancia < e.getDistancia())
			return true;
		return false;
	}
	
	
	/** Compara la distancia al prota con la de otro enemigo, devuelve true si es mayor.
	 * @param e Enemigo con el que se compara.
	 * @return Cierto si la distancia es mayor.
	 */
	public boolean mayor (Enemigo e) {
		if (distancia > e.getDistancia())
			return true;
		return false;
	}
	
	
	/** Compara la distancia al prota con la de otro enemigo, devuelve true si es igual.
	 * @param e Enemigo con el que se compara.
	 * @return Cierto si la distancia es igual.
	 */
	public boolean igual (Enemigo e) {
		if (distancia == e.getDistancia())
			return true;
		return false;
	}
	
}
