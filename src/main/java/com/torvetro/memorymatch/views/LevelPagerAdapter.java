package com.torvetro.memorymatch.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.torvetro.memorymatch.R;
import com.torvetro.memorymatch.activities.ElegirNivelActivity;

/**
 * Maneja las páginas de casillas para cada nivel
 */
public class LevelPagerAdapter extends PagerAdapter {
    //Referencia al layout de cada nivel
    private static final int[] layouts = {
            R.layout.niveles_match_2, R.layout.niveles_match_3, R.layout.niveles_mirror,
            R.layout.niveles_mirror_3, R.layout.niveles_match_4, R.layout.niveles_mirror_4
    };

    //Vistas para cada pagina
    private ViewGroup[] pages;

    //Referencia a la Activity que los contiene
    ElegirNivelActivity activity;

    /**
     * Guarda la referencia a la actividad e infla el layout de cada página
     */
    public LevelPagerAdapter(ElegirNivelActivity activity) {
        //Establecer las vistas para cada página
        this.activity = activity;
        // Each page is inflated once here and reused. The same ViewGroup is added to and removed
        // from the container as the pager moves.
        pages = new ViewGroup[layouts.length];
        for (int i = 0; i < layouts.length; i++) {
            pages[i] = (ViewGroup) this.activity.getLayoutInflater().inflate(layouts[i], null);
        }
    }

    /**
     * Actualiza los botones de un layout para que tengan el estado habilitado/deshabilitado correcto
     * y muestren el tiempo del nivel.
     * Habilita cada botón si su nivel o el nivel inmediatamente anterior fue completado, o si es el primer botón.
     * Hace scroll hasta cerca del último botón habilitado.
     * Actualiza el estado de la barra de título y su habilitado, así como el botón de ayuda.
     */
    private void updateButtons(ViewGroup layout) {
        // Indexed like LEVEL_BUTTONS. A negative score means the level is not completed, and
        // exactly -1 shows just the level name.
        int[] scores = activity.getLevelTimes();
        int lastUnlockedButton = 0;
        boolean habilitar;

        //Botones
        for (int i = 0; i < ElegirNivelActivity.LEVEL_BUTTONS.length; i++) {
            Button button = layout.findViewById(ElegirNivelActivity.LEVEL_BUTTONS[i][0]);
            // Buttons not on this page are skipped. A button is enabled if it is the first, its
            // own level is completed, or the previous level is completed.
            if (button != null) {
                //Los botones-nivel necesitan que se complete el nivel anterior o que se trate del primer nivel para poder estar habilitados
                if ((scores[i] < 0) && (i != 0) && (scores[i - 1] < 0))
                    habilitar = false;
                else {
                    habilitar = true;
                    // Ends as the highest enabled index on this page.
                    lastUnlockedButton = i;
                }

                //Cantidad de tiempo que tardó en ganarse el nivel
                if (scores[i] == -1)
                    button.setText(activity.getString(ElegirNivelActivity.LEVEL_BUTTONS[i][1]));
                else {
                    String segundos = Integer.toString(scores[i]) + activity.getString(R.string.segundos);
                    button.setText(String.format("%s - %s", activity.getString(ElegirNivelActivity.LEVEL_BUTTONS[i][1]), segundos));
                }

                button.setEnabled(habilitar);
                // The button's tag holds the page it belongs to.
                button.setTag(layout);
            }
        }

        //Mover el ScrollView cerca del ultimo botón habilitado
        //No se hace para los dos primeros botones, si es necesario el usuario siempre puede hacer scroll.
        if (lastUnlockedButton > 1) {
            // Aims two buttons before the last unlocked one, so some earlier levels stay in view
            // above it.
            Button button = layout.findViewById(ElegirNivelActivity.LEVEL_BUTTONS[lastUnlockedButton - 2][0]);
            if (button != null) {
                ScrollView scrollView = layout.findViewById(R.id.scrollview_nivel);
                // Posted so the scroll happens once layout has placed the button.
                if (scrollView != null)
                    scrollView.post(new ScrollToButtonTask(this, scrollView, button));
            }
        }

        //Barra de título
        TextView titulo = layout.findViewById(R.id.titulo);
        TextView ayuda = layout.findViewById(R.id.ayuda);
        // Pages not listed below, such as the first, always count as completed.
        boolean completada = true;
        switch (layout.getId()) {
            //La página se habilita si se completó el nivel indicado
            case R.id.niveles_match_3:
                completada = scores[9] >= 0;
                break;
            case R.id.niveles_mirror:
                completada = scores[19] >= 0;
                break;
            case R.id.niveles_mirror_3:
                completada = scores[29] >= 0;
                break;
            case R.id.niveles_match_4:
                completada = scores[39] >= 0;
                break;
            case R.id.niveles_mirror_4:
                completada = scores[49] >= 0;
                break;
        }
        // A locked page keeps its title and help visible, but disabled and dimmed to a quarter.
        float alpha;
        if (completada)
            alpha = 1.0f;
        else
            alpha = 0.25f;
        if (titulo != null) {
            titulo.setEnabled(completada);
            titulo.setAlpha(alpha);
        }
        if (ayuda != null) {
            ayuda.setEnabled(completada);
            ayuda.setAlpha(alpha);
        }
    }

    /**
     * Runs every time the page is instantiated, replacing earlier listeners on the same views.
     */
    private void bindListeners(ViewGroup layout) {
        //Botones
        for (int[] levelButton : ElegirNivelActivity.LEVEL_BUTTONS) {
            View button = layout.findViewById(levelButton[0]);
            if (button != null)
                button.setOnClickListener(new StartGameClickListener(this));
        }

        //Cuadro de ayuda
        TextView ayuda = layout.findViewById(R.id.ayuda);
        if (ayuda!=null) {
            int layoutRes;
            switch (layout.getId()){
                case R.id.niveles_match_3:
                    layoutRes = R.layout.dialogo_ayuda_match_3;
                    break;
                case R.id.niveles_mirror:
                    layoutRes = R.layout.dialogo_ayuda_mirror;
                    break;
                case R.id.niveles_mirror_3:
                    layoutRes = R.layout.dialogo_ayuda_mirror_3;
                    break;
                case R.id.niveles_match_4:
                    layoutRes = R.layout.dialogo_ayuda_match_4;
                    break;
                case R.id.niveles_mirror_4:
                    layoutRes = R.layout.dialogo_ayuda_mirror_4;
                    break;
                // Any other page id, the first page included, uses the match_2 help layout.
                default:
                    layoutRes = R.layout.dialogo_ayuda_match_2;
                    break;
            }
            ayuda.setOnClickListener(new HelpClickListener(this, layoutRes));
        }
    }

    /**
     * page must be a valid index into pages.
     */
    public void refreshPage(int page) {
        updateButtons(pages[page]);
    }

    /**
     * One page per entry in layouts.
     */
    @Override
    public int getCount() {
        return layouts.length;
    }

    /**
     * The object returned for a page is the page's own view, so identity is enough.
     */
    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Button states and listeners are refreshed every time the page is added.
        ViewGroup layout = pages[position];
        //Añade al contenedor la pagina deseada
        container.addView(layout);
        //El contenido de la pagina cambia según sus estadísticas
        updateButtons(layout);
        //Asignar los manejadores de click de esta página
        bindListeners(layout);

        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view lets the same page be added again later.
        container.removeView((View) object);
    }
}
