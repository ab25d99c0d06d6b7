{"TVLine":[
{"ulke_id":1,"main_link":"http://127.0.0.1:8780/Ketchuptv/countries.json","favori_cat":"http://127.0.0.1:8780/Ketchuptv/categories/england.json","favori_sine":"http://127.0.0.1:8780/Ketchuptv/favorites/movie.json","favori_muzik":"http://127.0.0.1:8780/Ketchuptv/favorites/music.json","favori_spor":"http://127.0.0.1:8780/Ketchuptv/favorites/sport.json"}
]}
