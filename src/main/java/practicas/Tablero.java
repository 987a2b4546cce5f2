package practicas;

import java.io.Serializable;

/**
 * El tablero: las casillas, su grafo, el protagonista, los enemigos, el
 * pánico, las vidas y los puntos.
 */
public class Tablero implements Serializable {
	private static final long serialVersionUID = 1L;
	private static final int PUNTOS_PUNTO = 10,
							 PUNTOS_PUNTO_ESPECIAL = 50,
							 PUNTOS_FRUTA = 100,
							 PUNTOS_ENEMIGO = 200,
							 TURNOS_PANICO = 30;

	/**
	 * Cada carácter es una casilla; su posición en esta cadena más uno es
	 * el tipo de la casilla (TIPO_VACIA a TIPO_PUNTO_ESPECIAL).
	 */
	private static final String SIMBOLOS = " #.$O*";

	/**
	 * Los dos tableros, una cadena por fila. La guarida está en la fila 12,
	 * columnas 12 a 15, y el prota empieza en la columna 13, fila 21.
	 */
	private static final String[] TABLERO_INICIAL = {
		"############################",
		"#............##............#",
		"#.####.#####.##.#####.####.#",
		"#*####.#####.##.#####.####*#",
		"#.####.#####.##.#####.####.#",
		"#..........................#",
		"#.####.##.########.##.####.#",
		"#.####.##.########.##.####.#",
		"#......##....##....##......#",
		"######.#####.##.#####.######",
		"######.#####.##.#####.######",
		"######...          ...######",
		"######.##.##OOOO##.##.######",
		"######.##.########.##.######",
		"#.........########.........#",
		"#.####.##.########.##.####.#",
		"#.####.##.########.##.####.#",
		"#............$.............#",
		"#.####.#####.##.#####.####.#",
		"#.####.#####.##.#####.####.#",
		"#.####.#####.##.#####.####.#",
		"#............ .............#",
		"#.####.##.########.##.####.#",
		"#*####.##.########.##.####*#",
		"#.####.##.########.##.####.#",
		"#............##............#",
		"#.####.#####.##.#####.####.#",
		"#.####.#####.##.#####.####.#",
		"#.####.#####.##.#####.####.#",
		"#..........................#",
		"############################"
	};
	private static final String[] TABLERO_SECUNDARIO = {
		"############################",
		"#..........................#",
		"#.#######.########.#######.#",
		"#.#######.########.#######.#",
		"#*#.......########.......#*#",
		"#.#.##.##############.##.#.#",
		"#.#.##.##############.##.#.#",
		"#............##............#",
		"###.##.#####.##.#####.##.###",
		"###.##.#####.##.#####.##.###",
		"###.##.#####.##.#####.##.###",
		"###......          ......###",
		"######.##.##OOOO##.##.######",
		"######.##.########.##.######",
		"#.........########.........#",
		"#.####.##############.####.#",
		"#.####.##############.####.#",
		"#*####.##############.####*#",
		"#.#......................#.#",
		"#.#.########.##.########.#.#",
		"#.#.########.##.########.#.#",
		"#............ .............#",
		"###.##.##############.##.###",
		"###.##.##############.##.###",
		"###.......########.......###",
		"###.##.##.########.##.##.###",
		"###.##.##.########.##.##.###",
		"###..........##..........###",
		"###.##.#####.##.#####.##.###",
		"###$.........$...........###",
		"############################"
	};

	private Casilla[][] casillas;
	private Grafo grafo;
	private Lista enemigos;
	private Protagonista prota;
	private int panico = 0;
	private int vidas = 3;
	private int puntos = 0;
	private int puntosComidos = 0;
	private int pantalla = 1;

	public Tablero (Lista enemigos, Protagonista prota) {
		this.enemigos = enemigos;
		this.prota = prota;
	}

	/**
	 * Crea el primer tablero.
	 */
	public void crearTableroInicial () {
		crearTablero(TABLERO_INICIAL);
	}

	/**
	 * Crea el segundo tablero. Los puntos y las vidas siguen; todos vuelven
	 * a su casilla inicial.
	 */
	public void crearTableroSecundario () {
		crearTablero(TABLERO_SECUNDARIO);
		pantalla = 2;
	}

	private void crearTablero (String[] filas) {
		casillas = new Casilla[filas.length][filas[0].length()];
		for (int y = 0; y < filas.length; y++)
			for (int x = 0; x < filas[y].length(); x++)
				casillas[y][x] = new Casilla(SIMBOLOS.indexOf(filas[y].charAt(x)) + 1);
		grafo = new Grafo();
		grafo.construirGrafo(casillas);
		nuevaVida();
	}

	/**
	 * Un turno: el prota se mueve y se come lo que pisa, luego los enemigos
	 * piensan y se mueven. Con pánico, un enemigo vivo en la casilla del prota
	 * muere.
	 */
	public void siguienteMovimiento () {
		if (panico > 0)
			panico--;
		prota.mover(casillas);
		Casilla casilla = casillas[prota.getPosicionY()][prota.getPosicionX()];
		if (casilla.esPunto()) {
			puntos += PUNTOS_PUNTO;
			puntosComidos++;
		} else if (casilla.esPuntoEspecial()) {
			puntos += PUNTOS_PUNTO_ESPECIAL;
			puntosComidos++;
			panico = TURNOS_PANICO;
		} else if (casilla.esFruta()) {
			puntos += PUNTOS_FRUTA;
		}
		casilla.setTipo(Casilla.TIPO_VACIA);

		enemigos.llamarIA(grafo, casillas, prota, panico, true);

		if (panico != 0)
			for (int i = enemigoVivoEnProta(); i != -1; i = enemigoVivoEnProta()) {
				enemigos.getEnemigo(i).morir();
				puntos += PUNTOS_ENEMIGO;
			}
	}

	/**
	 * Devuelve el índice del primer enemigo vivo en la casilla del prota, o -1.
	 */
	private int enemigoVivoEnProta () {
		for (int i = 0; i < enemigos.getLongitud(); i++) {
			Enemigo e = enemigos.getEnemigo(i);
			if (!e.estaMuerto() && e.coincide(prota.getPosicionX(), prota.getPosicionY()))
				return i;
		}
		return -1;
	}

	/**
	 * Comprueba si un enemigo vivo ha cogido al prota.
	 */
	public boolean vidaPerdida () {
		return enemigoVivoEnProta() != -1;
	}

	public boolean juegoPerdido () {
		return vidas == 0;
	}

	/**
	 * Comprueba si ya no queda ningún punto ni punto especial.
	 */
	public boolean juegoGanado () {
		for (int y = 0; y < getAlto(); y++)
			for (int x = 0; x < getAncho(); x++)
				if (casillas[y][x].esPunto() || casillas[y][x].esPuntoEspecial())
					return false;
		return true;
	}

	/**
	 * Devuelve al prota y a los enemigos a su casilla inicial y quita el pánico.
	 */
	public void nuevaVida () {
		prota.volverAlInicio();
		for (int i = 0; i < enemigos.getLongitud(); i++)
			enemigos.getEnemigo(i).volverAlInicio();
		panico = 0;
	}

	/**
	 * Quién está en una casilla.
	 * @return -1 si es el prota, el índice en getEnemigos() si es un enemigo,
	 * o -2 si no hay nadie.
	 */
	public int coincideConAlguien (int fila, int columna) {
		if (prota.coincide(columna, fila))
			return -1;
		for (int i = 0; i < enemigos.getLongitud(); i++)
			if (enemigos.getEnemigo(i).coincide(columna, fila))
				return i;
		return -2;
	}

	/**
	 * Comprueba si una esquina de la casilla es exterior: las casillas vecinas
	 * por ese lado vertical y por ese lado horizontal están en el tablero y no
	 * son muro.
	 * @param vertical 0 arriba, 1 abajo.
	 * @param horizontal 2 izquierda, 3 derecha.
	 */
	public boolean esEsquina (int fila, int columna, int vertical, int horizontal) {
		int y = (vertical == 0) ? fila - 1 : fila + 1;
		int x = (horizontal == 2) ? columna - 1 : columna + 1;
		return y >= 0 && y < getAlto() && x >= 0 && x < getAncho()
				&& !casillas[y][columna].esMuro() && !casillas[fila][x].esMuro();
	}

	public Casilla[][] getCasillas () {
		return casillas;
	}

	public int getAncho () {
		return casillas[0].length;
	}

	public int getAlto () {
		return casillas.length;
	}

	public Protagonista getProta () {
		return prota;
	}

	public Lista getEnemigos () {
		return enemigos;
	}

	public int getPanico () {
		return panico;
	}

	public int getVidas () {
		return vidas;
	}

	public void setVidas (int vidas) {
		this.vidas = vidas;
	}

	public int getPuntos () {
		return puntos;
	}

	/**
	 * El tablero en juego: 1 el primero, 2 el segundo. Se graba con la partida.
	 */
	public int getPantalla () {
		return pantalla;
	}

	/**
	 * Puntos y puntos especiales comidos en toda la partida.
	 */
	public int getPuntosComidos () {
		return puntosComidos;
	}
}
