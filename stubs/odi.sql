-- Stand-in for the outside ODI metadata database (see README): its schema as ShowMetaData and
-- DatabaseItems read it, and three sample datasets. Epochs are CDF EPOCH milliseconds (from year 0).
DROP TABLE IF EXISTS dataset_metadata;
DROP TABLE IF EXISTS dataset;

CREATE TABLE dataset (
  id INT PRIMARY KEY,
  name VARCHAR(255) NOT NULL,
  epoch_start BIGINT NOT NULL,
  epoch_end BIGINT NOT NULL,
  modification_date DATETIME NOT NULL
);

CREATE TABLE dataset_metadata (
  dataset_id INT NOT NULL REFERENCES dataset(id),
  attribute VARCHAR(64) NOT NULL,
  value TEXT NOT NULL
);

INSERT INTO dataset VALUES
  (1, 'OMNI_HOURLY_SUBSET', 61974806400000, 63271753200000, '2005-02-14 10:30:00'),
  (2, 'GOES10_"XRAY"_5MIN', 63066470400000, 63234626700000, '2003-10-30 08:00:00'),
  (3, 'KP_3HOUR', 60967987200000, 63271746000000, '2005-01-02 00:00:00');

INSERT INTO dataset_metadata VALUES
  (1, 'Logical_source', 'OMNI hourly'),
  (1, 'Logical_source_description', 'Hourly solar wind magnetic field and plasma data near Earth, with Dst and proton fluxes'),
  (1, 'Time_resolution', '1 hour'),
  (2, 'Logical_source', 'GOES-10 X-ray'),
  (2, 'Logical_source_description', 'GOES-10 X-ray flux in two bands, 5 minute averages'),
  (2, 'Time_resolution', '5 minutes'),
  (3, 'Logical_source', 'Kp index'),
  (3, 'Logical_source_description', 'Planetary 3-hour Kp index'),
  (3, 'Time_resolution', '3 hours');
