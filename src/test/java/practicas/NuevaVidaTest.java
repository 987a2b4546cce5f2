package practicas;

import static org.junit.Assert.assertEquals;

import java.io.File;

import javax.sound.midi.MidiSystem;

import org.junit.Test;

public class NuevaVidaTest {

	@Test
	public void laMusicaDeNuevaVidaSeLee() throws Exception {
		// La misma ruta que RellenarPorAlumno.nuevaVida, desde la raíz del repositorio.
		assertEquals(1, MidiSystem.getSequence(new File("data" + File.separator + "nuevaVida.mid")).getTracks().length);
	}
}
